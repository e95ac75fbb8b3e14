// Stand-in for Resourceful Lib's ScreenUtils: remembers the tooltip to draw this frame.
package com.teamresourceful.resourcefullib.client.utils;

import java.util.List;
import net.minecraft.network.chat.Component;

public final class ScreenUtils {
    public static List<Component> tooltip = List.of();

    private ScreenUtils() {
    }

    public static void setTooltip(List<Component> lines, boolean shift) {
        tooltip = List.copyOf(lines);
    }

    public static void setTooltip(Component line, boolean shift) {
        setTooltip(List.of(line), shift);
    }
}
