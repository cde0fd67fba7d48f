/*
 * Base HTTP response handler that logs each failure and shows a toast on the application context.
 * Connection errors and connect timeouts get a fixed prefix plus the exception message, while any
 * other failure shows the response content as is. It also logs when a request finishes, after the
 * parent's finish handling.
 */
package com.lanvaza.httpclient;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.util.AndroidUtil;

import java.net.ConnectException;

import org.apache.http.conn.ConnectTimeoutException;

public class AsyncResultHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(Throwable e, String content) {
        LogUtils.e(content, e);
        LogUtils.i(e.getClass().getName());
        if (e instanceof ConnectException || e instanceof ConnectTimeoutException) {
            AndroidUtil.showToast(MainApp.context, "连接异常,msg=" + e.getMessage());
        } else {
            AndroidUtil.showToast(MainApp.context, content);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LogUtils.i("http finished!!!");
    }
}
