/*
 * Carries a list of teams that Gson reads from the JSON key result.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Team;

import java.util.List;

@SuppressWarnings("unused")
public class TeamsResponse {
    @SerializedName("result")
    public List<Team> teams;
}
