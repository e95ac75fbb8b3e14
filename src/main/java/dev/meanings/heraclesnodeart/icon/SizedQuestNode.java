/*
 * Lets an icon report the width and height of its quest node.
 */
package dev.meanings.heraclesnodeart.icon;

public interface SizedQuestNode {
    int nodeWidth();

    int nodeHeight();
}
