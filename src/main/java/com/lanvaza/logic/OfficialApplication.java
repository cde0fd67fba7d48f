/*
 * Maps four official applications to name strings; TABLE maps to tasklist, not table.
 */
package com.lanvaza.logic;

/**
 * <P>Description: 官方应用应用名称映射
 */
public enum OfficialApplication {
    SPRINT("sprint"), STORY("story"), BUG("bug"), TABLE("tasklist");
    private final String appName;

    OfficialApplication(String appName) {
        this.appName = appName;
    }

    public final String getAppName() {
        return this.appName;
    }
}
