/*
 * Gives access to a NodeArtEditorModal held by an implementing type.
 */
package dev.meanings.heraclesnodeart.client;

public interface NodeArtModalHolder {
  NodeArtEditorModal heraclesNodeArt$getModal();
}
