/*
 * Exposes a quests screen's QuestsWidget through one accessor.
 */
package dev.meanings.heraclesnodeart.client;

import earth.terrarium.heracles.client.screens.quests.QuestsWidget;

public interface QuestsScreenBridge {
    QuestsWidget heraclesNodeArt$getQuestsWidget();
}
