/*
 * Holds an email address and a role id for an invite-by-email request, exposing public fields plus
 * a getter and setter for each.
 */
package com.lanvaza.thoughts.model.request;

public class InviteByEmailBody {

  public String email;
  public String _roleId;

  public InviteByEmailBody(String email, String roleId) {
    this.email = email;
    this._roleId = roleId;
  }

  public String getEmail() {
    return email;
  }

  public String get_roleId() {
    return _roleId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void set_roleId(String _roleId) {
    this._roleId = _roleId;
  }

}
