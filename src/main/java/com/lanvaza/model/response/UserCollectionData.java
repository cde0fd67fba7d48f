/*
 * Holds a selection of members, teams and groups, and turns it into id lists, an id-to-name map,
 * flat mixed lists or an InvolveFollowerRequest. Gson reads the three lists from the keys users,
 * teams and groups. For getFollowerRequest to report removals as well as additions,
 * setOriginFollowers must be called before it with the followers the selection started from. size,
 * clear and getMemberShowInfo use the lists directly and need all three non-null, while isEmpty
 * and the id helpers treat null as empty.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.model.request.InvolveFollowerRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class UserCollectionData implements Serializable {

    @SerializedName("users")
    private List<Member> members;

    @SerializedName("teams")
    private List<Team> teams;

    @SerializedName("groups")
    private List<Group> groups;


    /**
     * Followers before editing; while this is null, getFollowerRequest treats every selected
     * member as newly added.
     */
    private List<Member> originFollowers;

    /**
     * 是否只是@操作
     */
    private boolean isOnlyNotifyMentions;

    /**
     * A Boolean wrapper, so it is null until set, which is a different state from false.
     */
    private Boolean mentionAll;


    public UserCollectionData() {

        members = new ArrayList<>();
        teams = new ArrayList<>();
        groups = new ArrayList<>();

    }

    /**
     * Keeps the given list by reference, so clear() or later edits also change the caller's list;
     * teams and groups start empty.
     */
    public UserCollectionData(List<Member> members) {

        this.members = members;
        this.teams = new ArrayList<>();
        this.groups = new ArrayList<>();

    }

    /**
     * All three lists are kept as passed and may be null.
     */
    public UserCollectionData(List<Member> members, List<Team> teams, List<Group> groups) {

        this.members = members;
        this.teams = teams;
        this.groups = groups;

    }

    /**
     * Empties the lists in place, which also empties any list handed in through a constructor or
     * setter; throws if any of the three is null.
     */
    public void clear() {

        members.clear();
        teams.clear();
        groups.clear();

    }

    /**
     * Order is teams, then groups, then members, unlike getMemberShowInfo.
     */
    public List<Object> getAll() {
        List<Object> data = new ArrayList<>();
        data.addAll(teams);
        data.addAll(groups);
        data.addAll(members);
        return data;
    }

    /**
     * Example: members [A, B] with originFollowers [B, C] gives add [A] and delete [C]. Both
     * checks use List.contains, so matching depends on Member.equals. A null members list leaves
     * both follower lists unset, and empty teams or groups leave their fields unset.
     */
    public InvolveFollowerRequest getFollowerRequest() {

        InvolveFollowerRequest involveFollowerRequest = new InvolveFollowerRequest();
        if (members != null) {
            if (originFollowers == null) {
                List<String> addFollowerIds = new ArrayList<>();
                for (Member member : members) {
                    addFollowerIds.add(member.get_id());
                }
                involveFollowerRequest.setAddFollowers(addFollowerIds);
            } else {
                // 对比原有关注者，计算新增和移除的成员
                List<String> addFollowerIds = new ArrayList<>();
                List<String> delFollowerIds = new ArrayList<>();
                for (Member member : members) {
                    if (!originFollowers.contains(member)) {
                        addFollowerIds.add(member.get_id());
                    }
                }
                for (Member follower : originFollowers) {
                    if (!members.contains(follower)) {
                        delFollowerIds.add(follower.get_id());
                    }
                }
                involveFollowerRequest.setAddFollowers(addFollowerIds);
                involveFollowerRequest.setDelFollowers(delFollowerIds);
            }
        }

        if (teams != null && !teams.isEmpty()) {
            List<String> teamIds = new ArrayList<>();
            for (Team team : teams) {
                teamIds.add(team.get_id());
            }
            involveFollowerRequest.setInvolveTeams(teamIds);
        }
        if (groups != null && !groups.isEmpty()) {
            List<String> groupIds = new ArrayList<>();
            for (Group group : groups) {
                groupIds.add(group.get_id());
            }
            involveFollowerRequest.setInvolveGroups(groupIds);
        }
        return involveFollowerRequest;
    }

    public List<String> getGroupIds() {

        if (groups == null || groups.isEmpty()) {

            return new ArrayList<>();

        } else {

            List<String> groupIds = new ArrayList<>();
            for (Group group : groups) {
                groupIds.add(group.get_id());
            }

            return groupIds;

        }

    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<String> getMemberIds() {

        if (members == null || members.isEmpty()) {

            return new ArrayList<>();

        } else {

            List<String> memberIds = new ArrayList<>();
            for (Member member : members) {
                memberIds.add(member.get_id());
            }

            return memberIds;

        }

    }

    /**
     * A duplicate member id keeps the name put last; the empty case returns an immutable map,
     * while a filled case returns a new HashMap.
     */
    public Map<String, String> getMemberMap() {

        if (members == null || members.isEmpty()) {
            return Collections.emptyMap();
        } else {
            Map<String, String> memberIds = new HashMap<>(members.size());
            for (Member member : members) {
                memberIds.put(member.get_id(), member.getName());
            }
            return memberIds;
        }
    }

    /**
     * Members come first, then teams, then groups, and the list is presized to their combined
     * count.
     */
    public List<MentionShowInfo> getMemberShowInfo() {
        List<MentionShowInfo> data = new ArrayList<>(members.size() + teams.size() + groups.size());
        data.addAll(members);
        data.addAll(teams);
        data.addAll(groups);
        return data;
    }

    public List<Member> getMembers() {
        return members;
    }

    public Boolean getMentionAll() {
        return mentionAll;
    }

    public List<String> getTeamIds() {

        if (teams == null || teams.isEmpty()) {

            return new ArrayList<>();

        } else {

            List<String> teamIds = new ArrayList<>();
            for (Team team : teams) {
                teamIds.add(team.get_id());
            }

            return teamIds;

        }

    }

    public List<Team> getTeams() {
        return teams;
    }

    /**
     * Null and empty lists both count as empty, so this is true only when none of the three holds
     * anything.
     */
    public boolean isEmpty() {

        return (members == null || members.isEmpty()) && (teams == null || teams.isEmpty()) && (groups == null || groups.isEmpty());

    }

    public boolean isOnlyNotifyMentions() {
        return isOnlyNotifyMentions;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    public void setMentionAll(Boolean mentionAll) {
        this.mentionAll = mentionAll;
    }

    public void setOnlyNotifyMentions(boolean onlyNotifyMentions) {
        isOnlyNotifyMentions = onlyNotifyMentions;
    }

    public List<Member> getOriginFollowers() {
        return originFollowers;
    }

    public void setOriginFollowers(List<Member> originFollowers) {
        this.originFollowers = originFollowers;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    /**
     * Has no null checks, unlike isEmpty, so each list must be non-null.
     */
    public int size() {

        return members.size() + teams.size() + groups.size();

    }

}
