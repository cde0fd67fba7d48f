/*
 * Describes changes to who is involved: lists to add and remove, plus member, team and group
 * lists. Constructors fill zero, one or three of the involve lists and leave the rest null, and
 * hasNotChange tells whether anything was set.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvolveFollowerRequest {

    /**
     * Gson names these two addInvolvers and delInvolvers, so the field names do not match the
     * keys.
     */
    @SerializedName("addInvolvers")
    private List<String> addFollowers;

    @SerializedName("delInvolvers")
    private List<String> delFollowers;

    private List<String> involveGroups;
    private List<String> involveMembers;
    private List<String> involveTeams;

    public InvolveFollowerRequest() {
    }

    public InvolveFollowerRequest(List<String> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public InvolveFollowerRequest(List<String> involveMembers, List<String> involveTeams, List<String> involveGroups) {
        this.involveMembers = involveMembers;
        this.involveTeams = involveTeams;
        this.involveGroups = involveGroups;
    }

    /**
     * Only the member list has a getter; the other lists can be set from outside but not read.
     */
    public List<String> getInvolveMembers() {
        return this.involveMembers;
    }

    // True when every change list is null or empty.
    public boolean hasNotChange() {
        // Example: built with one empty member list, it returns true; with one member id, false.
        // Null and empty count the same.
        return ((this.addFollowers == null) || (this.addFollowers.isEmpty())) && ((this.delFollowers == null) || (this.delFollowers.isEmpty())) && ((this.involveMembers == null) || (this.involveMembers.isEmpty())) && ((this.involveTeams == null) || (this.involveTeams.isEmpty())) && ((this.involveGroups == null) || (this.involveGroups.isEmpty()));
    }

    public void setAddFollowers(List<String> addFollowers) {
        this.addFollowers = addFollowers;
    }

    public void setDelFollowers(List<String> delFollowers) {
        this.delFollowers = delFollowers;
    }

    public void setInvolveGroups(List<String> involveGroups) {
        this.involveGroups = involveGroups;
    }

    public void setInvolveMembers(List<String> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setInvolveTeams(List<String> involveTeams) {
        this.involveTeams = involveTeams;
    }
}
