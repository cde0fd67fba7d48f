/*
 * Holds the data for a set of works: organization, project and parent ids, uploaded files with
 * their tokens, a visibility string and the involved members, teams and groups, kept both as id
 * arrays and as model lists. getVisibility maps a chosen index to a visibility string, and the
 * copy constructor makes a shallow copy.
 */
package com.lanvaza.model.request;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkData implements Serializable {

    /**
     * The two visibility values; visible starts as MEMBERS until setVisible changes it.
     */
    private static final String MEMBERS = "members";
    private static final String INVOLVES = "involves";
    private String _parentId;
    private String _organizationId;
    private String _projectId;
    private String visible = MEMBERS;
    /**
     * Both lists start empty rather than null, so callers can add to them at once; setWorks or
     * setFileTokens may still replace them with null.
     */
    private List<FileUploadResponse> works = new ArrayList<>();
    private List<String> fileTokens = new ArrayList<>();

    /**
     * Involved parties are held twice, as id arrays and as model lists, each set on its own by
     * separate setters; all start null.
     */
    private String[] involveMembers;
    private String[] involveTeams;
    private String[] involveGroups;
    private List<Member> involveMemberList;
    private List<Team> involveTeamList;
    private List<Group> involveGroupList;

    /**
     * Index 1 gives involves, and any other index, including 0 and negatives, gives members; for
     * example getVisibility(2) returns members.
     */
    public static String getVisibility(int visibleIndex) {
        switch (visibleIndex) {
            case 1:
                return WorkData.INVOLVES;
            default:
                return WorkData.MEMBERS;

        }
    }

    public List<String> getFileTokens() {
        return fileTokens;
    }

    public List<Group> getInvolveGroupList() {
        return involveGroupList;
    }

    public String[] getInvolveGroups() {
        return involveGroups;
    }

    public List<Member> getInvolveMemberList() {
        return involveMemberList;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public List<Team> getInvolveTeamList() {
        return involveTeamList;
    }

    public String[] getInvolveTeams() {
        return involveTeams;
    }

    public String getVisible() {
        return visible;
    }

    public List<FileUploadResponse> getWorks() {
        return works;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public String get_parentId() {
        return _parentId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void setFileTokens(List<String> fileTokens) {
        this.fileTokens = fileTokens;
    }

    public void setInvolveGroupList(List<Group> involveGroupList) {
        this.involveGroupList = involveGroupList;
    }

    public void setInvolveGroups(String[] involveGroups) {
        this.involveGroups = involveGroups;
    }

    public void setInvolveMemberList(List<Member> involveMemberList) {
        this.involveMemberList = involveMemberList;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setInvolveTeamList(List<Team> involveTeamList) {
        this.involveTeamList = involveTeamList;
    }

    public void setInvolveTeams(String[] involveTeams) {
        this.involveTeams = involveTeams;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setWorks(List<FileUploadResponse> works) {
        this.works = works;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    @Override
    public String toString() {
        // Prints only the parent id, works and file tokens; the other ids, visibility and involved
        // parties are left out.
        return "WorkData{" +
                "_parentId='" + _parentId + '\'' +
                ", works=" + works +
                ", fileTokens=" + fileTokens +
                '}';
    }

    /**
     * Shallow copy: the new object shares the same lists and arrays as workData, so adding to
     * works or fileTokens on one shows on the other.
     */
    public WorkData(WorkData workData) {
        this._parentId = workData._parentId;
        this._organizationId = workData._organizationId;
        this._projectId = workData._projectId;
        this.visible = workData.visible;
        this.works = workData.works;
        this.fileTokens = workData.fileTokens;
        this.involveMembers = workData.involveMembers;
        this.involveTeams = workData.involveTeams;
        this.involveGroups = workData.involveGroups;
        this.involveMemberList = workData.involveMemberList;
        this.involveTeamList = workData.involveTeamList;
        this.involveGroupList = workData.involveGroupList;
    }

    /**
     * Leaves visible at members, both lists empty and every other field null.
     */
    public WorkData() {
    }
}
