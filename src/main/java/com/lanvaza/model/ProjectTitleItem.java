/*
 * Describes one header row in a project list. It pairs an int section type, drawn from the
 * constants below, with the sort order for that section, and Gson binds both.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

/**
 * Project Title Item.
 */
public class ProjectTitleItem {
    /**
     * Section type codes stored in type; starred projects use 0 and their tags use 1.
     */
    public static final int STARRED_PROJECT_TAG_TYPE = 1;

    public static final int STARRED_PROJECT_TYPE = 0;

    public static final int PROJECT_TYPE = 2;

    public static final int PROJECTS_I_FOLLOW_TYPE = 3;

    public static final int EXPLORE_PROJECT_TEMPLATES_TYPE = 4;

    public static final int RECOMMENDED_PROJECT_TEMPLATES_TYPE = 5;


    @SerializedName("projectSortType")
    private OrderType projectSortType;

    @SerializedName("type")
    private int type;

    /**
     * Sections built without a sort order get OrderType.undefined rather than null.
     */
    public ProjectTitleItem(int type) {
        this(type, OrderType.undefined);
    }

    public ProjectTitleItem(int type, OrderType projectSortType) {
        this.type = type;
        this.projectSortType = projectSortType;
    }

    public OrderType getProjectSortType() {
        return projectSortType;
    }

    public int getType() {
        return type;
    }

    public void setProjectSortType(OrderType projectSortType) {
        this.projectSortType = projectSortType;
    }

    public void setType(int type) {
        this.type = type;
    }


}
