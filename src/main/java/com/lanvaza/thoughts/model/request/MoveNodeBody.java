/*
 * Gson-mapped move request whose three ids stay null until assigned and serialize under
 * underscore-prefixed keys.
 */
package com.lanvaza.thoughts.model.request;

import com.google.gson.annotations.SerializedName;

public class MoveNodeBody {

  @SerializedName("_destWorkspaceId")
  public String destWorkspaceId;

  @SerializedName("_nextId")
  public String nextId;

  @SerializedName("_parentId")
  public String parentId;
}
