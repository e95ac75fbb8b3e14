/*
 * Declares the hooks a quest tree exposes for multi-select clicks and drags, and for ending that
 * interaction.
 */
package dev.meanings.heraclesnodeart.client;

public interface QuestTreeMultiSelect {
    boolean heraclesNodeArt$handleMultiSelectClick(double mouseX, double mouseY, int button);

    boolean heraclesNodeArt$handleMultiSelectDrag(double mouseX, double mouseY, int button);

    void heraclesNodeArt$finishMultiSelectInteraction();
}
