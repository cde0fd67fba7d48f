/*
 * String keys that name third-party sign-in providers, held as compile-time constants on a final
 * class with a private constructor and one shared INSTANCE.
 */
package com.lanvaza.account.tools;

public final class ThirdAccountIconName {

    /**
     * INSTANCE carries no state; every value is a static constant, so callers can read the keys
     * without it.
     */
    public static final ThirdAccountIconName INSTANCE = new ThirdAccountIconName();

    public static final String ALIYUN_RAM = "aliyun_ram";
    public static final String APPLE = "apple";
    public static final String NETEASE = "netease";
    public static final String GITHUB = "github";
    /**
     * This key differs from WECHAT's "wechat", so the two providers stay distinct.
     */
    public static final String WEIXIN_ENTERPRISE = "chat-wechat";
    public static final String EVERNOTE = "evernote";
    public static final String DINGDING = "dingTalk";
    public static final String WPS = "wps";
    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";
    public static final String WECHAT = "wechat";
    public static final String XIAOMI = "xiaomi";
    public static final String FEISHU = "feishu";
    public static final String ALIYUN = "aliyun";
    public static final String SAML = "saml";
    public static final String WEIBO = "weibo";
    public static final String YUNZHIJIA = "yunzhijia";
    public static final String XINDONGFANG = "xindongfang";

    private ThirdAccountIconName() {
    }
}
