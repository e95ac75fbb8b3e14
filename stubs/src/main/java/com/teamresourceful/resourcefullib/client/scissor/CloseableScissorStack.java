// Stand-in for Resourceful Lib's CloseableScissorStack: closing it pops the scissor box it pushed.
package com.teamresourceful.resourcefullib.client.scissor;

public class CloseableScissorStack implements AutoCloseable {
    private final ScissorBoxStack stack;

    public CloseableScissorStack(ScissorBoxStack stack) {
        this.stack = stack;
    }

    public ScissorBoxStack stack() {
        return stack;
    }

    @Override
    public void close() {
        stack.pop();
    }
}
