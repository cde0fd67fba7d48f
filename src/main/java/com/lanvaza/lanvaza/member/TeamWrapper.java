/*
 * Mutable holder pairing a Team with two independent boolean flags, selected and checked, and a
 * keyword string. It has no logic, and each field stays null or false until its setter is called.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Team;

public class TeamWrapper {
    private Team team;
    private boolean selected;
    private boolean checked;
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public Team getTeam() {
        return team;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
