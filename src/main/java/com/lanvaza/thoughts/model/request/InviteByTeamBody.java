/*
 * Carries a team id and a role id, which Gson writes under the keys _teamId and _roleId.
 */
package com.lanvaza.thoughts.model.request;

import com.google.gson.annotations.SerializedName;

public class InviteByTeamBody {

  @SerializedName("_teamId")
  public String teamId;

  @SerializedName("_roleId")
  public String roleId;

  public InviteByTeamBody(String teamId, String roleId) {
    this.teamId = teamId;
    this.roleId = roleId;
  }

}
