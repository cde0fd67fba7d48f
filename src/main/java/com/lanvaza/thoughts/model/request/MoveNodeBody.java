package com.lanvaza.thoughts.model.request;

import serialization.JsonKey;

/**
 * No constructor; callers assign the fields, and any left unset stay null.
 */
public class MoveNodeBody {

  @JsonKey("_destWorkspaceId")
  public String destWorkspaceId;

  @JsonKey("_nextId")
  public String nextId;

  @JsonKey("_parentId")
  public String parentId;
}
