/*
 * Holds a title and subtitle; the title is marked nullable and can be changed later, while the
 * subtitle has no setter, so only the two-argument constructor sets it.
 */
package com.lanvaza.lanvaza.organization.report;

import androidx.annotation.Nullable;

public class TitleModel {

    private String title;
    private String subtitle;

    @Nullable
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitleModel() {
    }

    public TitleModel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
