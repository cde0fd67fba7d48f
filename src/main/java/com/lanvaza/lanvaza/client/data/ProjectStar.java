package com.lanvaza.lanvaza.client.data;

/**
 * Stars or unstars a project for the current user.
 */
public class ProjectStar {

    private boolean isStar;

    public ProjectStar(boolean isStar) {
        this.isStar = isStar;
    }

    public boolean isStar() {
        return isStar;
    }
}
