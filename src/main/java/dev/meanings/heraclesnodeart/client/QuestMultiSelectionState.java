/*
 * Holds one client-wide, static quest selection, tied to a single group string at a time. Methods
 * that change the selection switch to the requested group first, which drops the old group's ids.
 * remove and the query methods act only when the group already matches; otherwise they report an
 * empty selection and leave the stored one untouched.
 */
package dev.meanings.heraclesnodeart.client;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class QuestMultiSelectionState {
    private static String group = "";
    /**
     * Keeps insertion order, so selected() returns ids in the order they were added.
     */
    private static final LinkedHashSet<String> selected = new LinkedHashSet<>();

    private QuestMultiSelectionState() {
    }

    /**
     * Clears only on an actual group change; repeated calls with the same group keep the
     * selection.
     */
    public static void useGroup(String requestedGroup) {
        if (!group.equals(requestedGroup)) {
            group = requestedGroup;
            selected.clear();
        }
    }

    public static void replace(String requestedGroup, Collection<String> questIds) {
        useGroup(requestedGroup);
        selected.clear();
        selected.addAll(questIds);
    }

    public static void add(String requestedGroup, String questId) {
        useGroup(requestedGroup);
        selected.add(questId);
    }

    public static void remove(String requestedGroup, String questId) {
        if (group.equals(requestedGroup)) {
            selected.remove(questId);
        }
    }

    public static boolean contains(String requestedGroup, String questId) {
        return group.equals(requestedGroup) && selected.contains(questId);
    }

    public static int size(String requestedGroup) {
        return group.equals(requestedGroup) ? selected.size() : 0;
    }

    public static Set<String> selected(String requestedGroup) {
        if (!group.equals(requestedGroup)) {
            return Collections.emptySet();
        }
        // Returns a copy wrapped read-only, so the caller does not see later changes to the
        // selection.
        return Collections.unmodifiableSet(new LinkedHashSet<>(selected));
    }

    /**
     * Drops ids absent from availableQuestIds: selected {a, b, c} with available {b, c, d} leaves
     * {b, c}.
     */
    public static void retain(String requestedGroup, Collection<String> availableQuestIds) {
        useGroup(requestedGroup);
        selected.retainAll(availableQuestIds);
    }

    public static void clearSelection(String requestedGroup) {
        useGroup(requestedGroup);
        selected.clear();
    }

    public static void clear() {
        group = "";
        selected.clear();
    }
}
