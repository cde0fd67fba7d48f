/*
 * Mutable holder for a team shown as its own list entry, carrying a display label and selected and
 * expanded flags; the fields stay null and false until their setters are called.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Team;

public class TeamEntry {
    private String label;
    private Team team;
    private boolean selected;
    private boolean expanded;

    public String getLabel() {
        return label;
    }

    public Team getTeam() {
        return team;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
