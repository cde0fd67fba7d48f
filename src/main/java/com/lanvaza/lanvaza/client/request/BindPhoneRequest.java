package com.lanvaza.lanvaza.client.request;

/**
 * Binds a phone number to the account with the verification code sent to it.
 */
public class BindPhoneRequest {

    private String phone;
    private String vcode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
