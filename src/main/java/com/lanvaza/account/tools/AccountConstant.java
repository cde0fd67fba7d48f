/*
 * Shared account constants: integer codes for each sign-in, sign-up and bind outcome, the intent
 * extra keys that carry a code and the signed-in user's auth data, and a User-Agent string built
 * from a fixed prefix followed by the JVM's http.agent system property.
 */
package com.lanvaza.account.tools;

public class AccountConstant {

    // 用户：登陆、注册
    public static final int TYPE_SIGN_IN_EMAIL = 0;
    /**
     * Codes 0 to 8 are all distinct, so one int extra under EXTRA_ACCOUNT_API_TYPE can tell any
     * outcome apart.
     */
    public static final int TYPE_SIGN_IN_MOBILE = 1;
    public static final int TYPE_SIGN_IN_AD = 2;
    public static final int TYPE_SIGN_IN_ALIAS = 3;
    public static final int TYPE_SIGN_IN_THIRD_PARTY = 4;
    public static final int TYPE_SIGN_UP_EMAIL = 5;
    public static final int TYPE_SIGN_UP_MOBILE = 6;
    /**
     * Codes 7 and 8 report the result of binding an account rather than a sign-in or sign-up
     * method.
     */
    public static final int TYPE_BIND_SUCCESS = 7;
    public static final int TYPE_BIND_FAILURE = 8;

    // intent 基本标签
    public static final String EXTRA_ACCOUNT_API_TYPE = "account_api_type";
    // 登陆用户授权信息
    public static final String EXTRA_ACCOUNT_AUTH = "account_auth";


    // Android User-Agent Value
    public static final String USER_AGENT_VALUE = String.format("Lanvaza/%s ", " ") + System.getProperty("http.agent");

}
