package com.lanvaza.thoughts.model;

import java.io.Serializable;

/**
 * One level of a user's or team's place in the organization tree (User.path, Team.path).
 */
public class Path implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;

    public String getName() {
        return name;
    }
}
