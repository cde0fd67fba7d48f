package com.lanvaza.model.response;

import a4.c_2;

import com.lanvaza.model.Team;

import java.util.List;

/**
 * Public field with no accessors; it stays null until assigned.
 */
@SuppressWarnings("unused")
public class TeamsResponse {
    @c_2("result")
    public List<Team> teams;
}
