// Stand-in for Heracles' MouseMode: what the mouse does on the quest tree.
package earth.terrarium.heracles.client.screens.mousemode;

public enum MouseMode {
    SELECT_MOVE,
    DRAG_MOVE
}
