/*
 * Enumerates configuration modules, each paired with a lowercase string key that getValue returns;
 * TELE_CONF's key is "conf", so a key need not match its constant name.
 */
package com.alibaba.android.dingtalk.config.base.constant;

public enum Module {

    /** 聊天 */
    IM("im"),

    /** H5 */
    HYBRID("hybrid"),

    DING("ding"),

    CUSTOMIZE("customize"),

    SCAN("scan"),

    CONTACT("contact"),

    CSPACE("cspace"),

    GENERAL("general"),

    SEARCH("search"),

    LIVE("live"),

    I18N("i18n"),

    TELE_CONF("conf"),

    SWORK("swork"),
    ;

    private final String value;

    Module(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
