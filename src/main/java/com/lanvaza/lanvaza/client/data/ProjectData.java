/*
 * Holds a new project's name, category, owning organization id and public flag through plain
 * getters and setters; nothing is checked or defaulted, so unset strings stay null and the flag
 * starts false.
 */
package com.lanvaza.lanvaza.client.data;

/**
 * A new project: its name, category, organization and whether it is public.
 */
public class ProjectData {

    private String name;
    private String category;
    private String _organizationId;
    /**
     * Its setter is named setIsPublic and its getter isPublic.
     */
    private boolean isPublic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public void set_organizationId(String organizationId) {
        this._organizationId = organizationId;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
