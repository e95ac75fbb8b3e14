// Stand-in for Resourceful Lib's CursorUtils: remembers the cursor asked for.
package com.teamresourceful.resourcefullib.client.utils;

import com.teamresourceful.resourcefullib.client.screens.CursorScreen;

public final class CursorUtils {
    public static CursorScreen.Cursor cursor = CursorScreen.Cursor.DEFAULT;

    private CursorUtils() {
    }

    public static void setCursor(boolean condition, CursorScreen.Cursor wanted) {
        if (condition) {
            cursor = wanted;
        }
    }
}
