// Stand-in for Minecraft's GuiGraphics (1.20.1): a plain renderer that records each draw, its corners after the pose matrix.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

public class GuiGraphics {
    /** kind: fill, outline, string, blit or entity; detail: colour, or source region for a blit; scissor: active box or null. */
    public record Drawn(String kind, String what, int x1, int y1, int x2, int y2, String detail, String scissor) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    public void record(String kind, String what, float x1, float y1, float x2, float y2, String detail) {
        Vector3f from = pose.pose().transformPosition(new Vector3f(x1, y1, 0));
        Vector3f to = pose.pose().transformPosition(new Vector3f(x2, y2, 0));
        drawn.add(new Drawn(kind, what, Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), detail,
            RenderSystem.scissor == null ? null : Arrays.toString(RenderSystem.scissor)));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", x1, y1, x2, y2, Integer.toHexString(color));
    }

    /** renderOutline */
    public void m_280637_(int x, int y, int width, int height, int color) {
        record("outline", "", x, y, x + width, y + height, Integer.toHexString(color));
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        int width = font.m_92852_(text);
        record("string", text.getString(), x, y, x + width, y + font.f_92710_, Integer.toHexString(color));
        return x + width;
    }

    /** blit of the region (u, v, regionWidth, regionHeight) of a textureWidth x textureHeight texture into (x, y, width, height) */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        record("blit", texture.toString(), x, y, x + width, y + height,
            (int) u + "," + (int) v + " " + regionWidth + "x" + regionHeight + " of " + textureWidth + "x" + textureHeight);
    }
}
