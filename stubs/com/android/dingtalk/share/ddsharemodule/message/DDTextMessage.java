/*
 * Stand-in for the DingTalk share/sign-in SDK (com.android.dingtalk.share.ddsharemodule), which no
 * Maven registry serves. A shared text.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDTextMessage {
    public String mText;
}