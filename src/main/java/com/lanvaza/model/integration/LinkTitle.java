/*
 * Pairs a title string with an int typeIconRes; both are given at construction, can be replaced by
 * setters, and are stored without any check.
 */
package com.lanvaza.model.integration;

public class LinkTitle {

    private String title;
    private int typeIconRes;

    public LinkTitle(String title, int typeIconRes) {
        this.title = title;
        this.typeIconRes = typeIconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeIconRes() {
        return typeIconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeIconRes(int typeIconRes) {
        this.typeIconRes = typeIconRes;
    }
}
