/*
 * Bare holder of content text for objectId plus attached members, teams and groups.
 */
package com.lanvaza.model;

import java.util.List;

public class Draft {
    public String objectId;
    public String content;
    public List<Member> members;
    public List<Team> teams;
    public List<Group> groups;
}
