package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmObject;

/**
 * Realm model carrying an activeness float and two int values named project and member.
 * RealmOrganization links to one through its change field, and the class holds only getters and
 * setters.
 */
public class RealmChange extends RealmObject {
    private float activeness;
    private int project;
    private int member;

    public float getActiveness() {
        return activeness;
    }

    public void setActiveness(float activeness) {
        this.activeness = activeness;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }
}
