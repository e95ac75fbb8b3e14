// Stand-in for Resourceful Lib's ScissorBoxStack: nested scissor boxes; the top one is the active RenderSystem scissor.
package com.teamresourceful.resourcefullib.client.scissor;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayDeque;
import java.util.Deque;

public class ScissorBoxStack {
    private final Deque<int[]> boxes = new ArrayDeque<>();

    public void push(int[] box) {
        boxes.push(box);
        RenderSystem.scissor = box;
    }

    public void pop() {
        boxes.pop();
        RenderSystem.scissor = boxes.peek();
    }
}
