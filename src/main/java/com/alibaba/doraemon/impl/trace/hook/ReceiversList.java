/*
 * Receiver list placed on a broadcast record; each indexed read first resumes the trace id carried
 * by the record's intent, so that receiver's work joins the sender's trace.
 */
package com.alibaba.doraemon.impl.trace.hook;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.internal.trace.TraceManager;

import java.util.ArrayList;

/**
 * 取出接收者时恢复intent中携带的TraceId。
 */
public class ReceiversList extends ArrayList {
    private static final String TAG = "ReceiversList";
    private Intent mIntent;

    public ReceiversList(Intent intent) {
        mIntent = intent;
    }

    @Override
    public Object get(int location) {
        // Read fresh on every get; a missing or empty id skips resuming.
        String ancestorTraceId = mIntent.getStringExtra("com.alibaba.doraemon.TRACEID");
        if (!TextUtils.isEmpty(ancestorTraceId)) {
            // 在app进程恢复trace
            TraceManager.resumeTrace(ancestorTraceId);
        }

        return super.get(location);
    }

}
