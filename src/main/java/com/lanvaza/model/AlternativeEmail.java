package com.lanvaza.model;

import java.io.Serializable;

/**
 * Another e-mail address of a user; state 1 means verified, 0 not yet.
 */
public class AlternativeEmail implements Serializable {

    private String email;
    private int state;

    public String getEmail() {
        return email;
    }

    public int getState() {
        return state;
    }
}
