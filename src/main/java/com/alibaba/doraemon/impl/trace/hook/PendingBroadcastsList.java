/*
 * Intercepts each broadcast record queued into this list. It reads the record's "intent" field by
 * reflection, stamps the caller's current trace id into it as an extra and commits a trace. It
 * then swaps the record's "receivers" list for a ReceiversList wrapping that intent, so the id can
 * be resumed when receivers are read.
 */
package com.alibaba.doraemon.impl.trace.hook;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.internal.trace.TraceManager;
import com.alibaba.doraemon.utils.ReflectUtils;

import java.util.ArrayList;

/**
 * 入队时为广播记录的intent附加当前TraceId，并将其receivers替换为ReceiversList。
 */
public class PendingBroadcastsList extends ArrayList {
    private static final String TAG = "PendingBroadcastsList";

    @Override
    public boolean add(Object object) {
        try {
            // 从广播记录中取出intent，添加TraceId传递给广播接收方。
            Intent intent = (Intent) ReflectUtils.getField(object, "intent");
            String ancestorTraceId = TraceManager.getTraceId();
            if (!TextUtils.isEmpty(ancestorTraceId)) {
                intent.putExtra("com.alibaba.doraemon.TRACEID", ancestorTraceId);
                TraceManager.startTrace(ancestorTraceId, "").commit();
            }

            ArrayList list = (ArrayList) ReflectUtils.getField(object, "receivers");
            // The instanceof check keeps a record added twice from being wrapped again; existing
            // receivers are copied over in order.
            if (!(list instanceof ReceiversList)) {
                ReceiversList receiversList = new ReceiversList(intent);
                receiversList.addAll(list);
                ReflectUtils.setField(object, "receivers", receiversList);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            DoraemonLog.logError(TAG, "" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            DoraemonLog.logError(TAG, "" + e.getMessage());
        }

        // Reflection failures are only logged, and the record is still queued unchanged.
        return super.add(object);
    }

}
