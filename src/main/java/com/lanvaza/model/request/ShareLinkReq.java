/*
 * Holds a share link's comment mode and its readonly and invited flags. The flags default to false
 * and commentMode to null until their setters run.
 */
package com.lanvaza.model.request;

public class ShareLinkReq {
    String commentMode;
    boolean readonly;
    boolean invited;

    public String getCommentMode() {
        return commentMode;
    }

    public boolean isInvited() {
        return invited;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setCommentMode(String anyone) {
        this.commentMode = anyone;
    }

    public void setInvited(boolean b) {
        this.invited = b;
    }

    public void setReadonly(boolean b) {
        this.readonly = b;
    }

}
