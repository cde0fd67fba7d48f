/*
 * Visibility string defaulting to "members", plus a growable list of involved member strings that
 * starts empty.
 */
package com.lanvaza.lanvaza.client.data;

import java.util.ArrayList;
import java.util.Arrays;

public class InvolvedMemberData {
    private String visible = "members";

    private ArrayList<String> involveMembers;

    public InvolvedMemberData() {
        involveMembers = new ArrayList<>();
    }

    public ArrayList<String> getInvolveMembers() {

        return involveMembers;
    }

    public void setInvolveMembers(ArrayList<String> involveMembers) {

        this.involveMembers = involveMembers;
    }

    /**
     * Appends the array's entries in order to the current list; entries already present are added
     * again.
     */
    public void addAll(String[] creatorMembers) {
        involveMembers.addAll(Arrays.asList(creatorMembers));
    }
}
