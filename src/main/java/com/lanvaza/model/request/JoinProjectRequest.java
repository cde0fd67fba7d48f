/*
 * Holds a sign, a source and an inviter id, each written through a setter, with no getters.
 */
package com.lanvaza.model.request;

public class JoinProjectRequest {

    /**
     * A ready value to pass to setSource.
     */
    public static final String SOURCE_LINK = "invitelink";

    private String sign;

    private String source;

    private String _invitorId;

    public void setInvitorId(String _invitorId) {
        this._invitorId = _invitorId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
