/*
 * Realm model for a plan, linked from RealmOrganization's plan field, with an int days count, a
 * long expired value and a free flag; it holds only getters and setters.
 */
package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmObject;

public class RealmPlan extends RealmObject {
    private int days;
    private long expired;
    private boolean free;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
