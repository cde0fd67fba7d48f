/*
 * Carries activeness counts and a subscribed-project count, with one shared empty instance.
 */
package com.lanvaza.model;

public class OrganizationSummary {
    /**
     * One instance shared by all callers, with activenessCounts null and subscribedProjects 0. The
     * setters are public, so any change to it is seen by every holder.
     */
    public static final OrganizationSummary EMPTY = new OrganizationSummary();

    private int[] activenessCounts;

    private int subscribedProjects;

    public int[] getActivenessCounts() {
        return activenessCounts;
    }

    public int getSubscribedProjects() {
        return subscribedProjects;
    }

    public void setActivenessCounts(int[] activenessCounts) {
        this.activenessCounts = activenessCounts;
    }

    public void setSubscribedProjects(int subscribedProjects) {
        this.subscribedProjects = subscribedProjects;
    }
}
