/*
 * Holds the access token and verify text of an account reply; both are null until set, and nothing
 * here checks them.
 */
package com.lanvaza.lanvaza.client.response;

public class AccountWechatRes {

    /**
     * access_token : <access_token>
     * verify : ok
     */
    private String access_token;
    private String verify;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * verify is stored as text, so callers compare its string value rather than test a boolean.
     */
    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
