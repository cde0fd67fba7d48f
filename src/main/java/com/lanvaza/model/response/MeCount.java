/*
 * Plain set of per-kind counts, all int, so a key missing from the JSON leaves 0 rather than null.
 */
package com.lanvaza.model.response;

import java.io.Serializable;

public class MeCount implements Serializable {
    public int eventsCount;
    public int favoritesCount;
    public int notesCount;
    public int organizationsCount;
    public int reportCount;
    public int subtasksCount;
    public int tasksCount;
    public int worksCount;
}
