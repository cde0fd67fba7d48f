package com.lanvaza.model;

import java.io.Serializable;

/**
 * Someone who holds a project role through a project tag: a member, a team's leader or an organization role.
 */
public class ProjectTagMember implements Serializable {

    private SubjectType subjectType;
    private Member user;
    private Team team;
    private Role role;
    private String orgLevel;
    private Role projectRole;
    private ProjectTag projectTag;

    public enum SubjectType {
        organizationMember,
        organizationRole,
        project,
        projectTag,
        teamLeader
    }

    /** The member as a user, or null when the subject is not a person. */
    public SimpleUser toSimpleUser() {
        return user != null ? user.toSimpleUser() : null;
    }

    public SubjectType getSubjectType() {
        return subjectType;
    }

    public Member getUser() {
        return user;
    }

    public Team getTeam() {
        return team;
    }

    public Role getRole() {
        return role;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public Role getProjectRole() {
        return projectRole;
    }

    public ProjectTag getProjectTag() {
        return projectTag;
    }
}
