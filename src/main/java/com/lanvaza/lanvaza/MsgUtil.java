/*
 * Wraps a Context so string resources can be looked up by id; getStr only works on an instance
 * returned by create, because only create sets the context.
 */
package com.lanvaza.lanvaza;

import android.content.Context;

public class MsgUtil {
    private Context context;

    public MsgUtil create(Context context){
        MsgUtil msgUtil = new MsgUtil();
        msgUtil.context = context;
        return msgUtil;
    }

    public String getStr(int id){
        return context.getResources().getString(id);
    }
}
