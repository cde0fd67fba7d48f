/*
 * Mutable holder pairing a display title with an int icon resource; the constructor sets both and
 * the setters allow later changes.
 */
package com.lanvaza.lanvaza.model.integration;

public class LinkTitle {
    private String title;

    private int typeIconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeIconRes() {
        return typeIconRes;
    }

    public void setTypeIconRes(int typeIconRes) {
        this.typeIconRes = typeIconRes;
    }

    public LinkTitle(String title, int typeIconRes) {
        this.title = title;
        this.typeIconRes = typeIconRes;
    }
}
