/*
 * Declares conversions between screen and canvas coordinates on each axis, plus the current zoom.
 */
package dev.meanings.heraclesnodeart.client;

public interface QuestTreeTransform {
    double heraclesNodeArt$screenToCanvasX(double mouseX);

    double heraclesNodeArt$screenToCanvasY(double mouseY);

    double heraclesNodeArt$canvasToScreenX(double canvasX);

    double heraclesNodeArt$canvasToScreenY(double canvasY);

    float heraclesNodeArt$zoom();
}
