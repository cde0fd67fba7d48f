/*
 * Holds the built-in third-party account names for DingTalk, SAML and WeChat; the private
 * constructor leaves INSTANCE as the only object.
 */
package com.lanvaza.account.tools;

import kotlin.Metadata;

@Metadata
public final class BuiltInThirdAccountName {
    public static final String DINGDING = "dingTalk";

    public static final String SAML = "saml";

    public static final com.lanvaza.account.tools.BuiltInThirdAccountName INSTANCE = new BuiltInThirdAccountName();

    public static final String WECHAT = "wechat";

    private BuiltInThirdAccountName() {
    }
}
