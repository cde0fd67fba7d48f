package com.lanvaza.thoughts.model.request;

/**
 * Body of "add node member" (WorkspaceApi.addNodeMember): who is bound (a user, team or workspace id
 * and its type) and the role id given to it.
 */
public class NodeMemberBody {
  public String _boundId;

  public String boundType;

  public String _roleId;
}
