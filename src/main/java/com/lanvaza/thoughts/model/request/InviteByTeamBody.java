package com.lanvaza.thoughts.model.request;

import serialization.JsonKey;

public class InviteByTeamBody {

  /**
   * Wire keys carry an underscore prefix that the Java field names omit.
   */
  @JsonKey("_teamId")
  public String teamId;

  @JsonKey("_roleId")
  public String roleId;

  public InviteByTeamBody(String teamId, String roleId) {
    this.teamId = teamId;
    this.roleId = roleId;
  }

}
