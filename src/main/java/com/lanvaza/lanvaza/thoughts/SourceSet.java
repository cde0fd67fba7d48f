/*
 * Enum of two source kinds, each carrying a lowercase name string.
 */
package com.lanvaza.lanvaza.thoughts;

public enum  SourceSet {
    THOUGHTS("thoughts"),
    OTHER("other");

    public String sourceName;

    SourceSet(String sourceName) {
        this.sourceName = sourceName;
    }
}
