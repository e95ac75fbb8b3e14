// Stand-in for Resourceful Lib's CursorScreen: the cursor kinds.
package com.teamresourceful.resourcefullib.client.screens;

public interface CursorScreen {
    enum Cursor {
        DEFAULT,
        POINTER
    }
}
