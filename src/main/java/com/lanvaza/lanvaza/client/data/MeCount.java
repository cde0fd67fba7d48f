/*
 * Serializable counters for tasks, subtasks, favorites, organizations and notes, all starting at
 * zero with no setters; four have getters, while notesCount has none.
 */
package com.lanvaza.lanvaza.client.data;

import java.io.Serializable;

public class MeCount implements Serializable {
    private int tasksCount;
    private int subtasksCount;
    private int favoritesCount;
    private int organizationsCount;
    private int notesCount;

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public int getOrganizationsCount() {
        return organizationsCount;
    }

    public int getSubtasksCount() {
        return subtasksCount;
    }

    public int getTasksCount() {
        return tasksCount;
    }
}
