/*
 * Sends PUT requests through TBRestClient and turns each JSON reply into a Message posted to the
 * caller's Handler. A JSON object reply is mapped to an instance of the requested class, and an
 * array reply to a List of that class; both are posted with the caller's handlerTag as what.
 * Failures use what = 6: an object body is mapped to the FailedMessage bean, and an array body
 * posts a message without obj. One lazily created instance is shared through getInstance.
 */
package com.lanvaza.httpclient;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaza.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TBRequest {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TBRequest m_Instance = null;
    /**
     * Prefix for the failure bean, giving com.lanvaza.bean.FailedMessage.
     */
    private String mPackName = "com.lanvaza.bean.";

    /**
     * The request is sent only if TBRestClient.initToken finds a network; otherwise no callback
     * runs and handler gets nothing. A null clazz makes success messages carry a null obj.
     */
    public <T> void sendCmdByPut(String url, RequestParams requestParams, final Class<T> clazz, final int handlerTag, final Handler handler) {
        LogUtils.d("sendCmdByPut  ");
        TBRestClient.tbPut(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.d("put onSuccess  jsonObject ");
                getObject(clazz, handlerTag, handler, jsonObject);
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                LogUtils.d("put onSuccess  jsonArray ");

                getLists(clazz, handlerTag, handler, jsonArray);
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject jsonObject) {
                super.onFailure(throwable, jsonObject);
                LogUtils.d("put onFailure  jsonObject " + jsonObject);
                // With a null body, getObjectFailed posts nothing, so handler never hears of this
                // failure.
                getObjectFailed(handler, jsonObject);
            }

            @Override
            public void onFailure(Throwable throwable, JSONArray jsonArray) {
                super.onFailure(throwable, jsonArray);
                LogUtils.d("put onFailure  jsonArray " + jsonArray);
                Message m = new Message();
                // 6 is the failure tag shared with getObjectFailed, so a caller whose handlerTag
                // is 6 cannot tell success from failure.
                m.what = 6;
                handler.sendMessage(m);
            }
        });
    }

    /**
     * Maps the body to clazz via JsonUtil and posts it under handlerTag; a null body or null clazz
     * posts a null obj. forName runs only with a non-null body, so in the catch the raw JSON text
     * is posted instead of an object.
     */
    private <T> void getObject(final Class<T> clazz, final int handlerTag, final Handler handler, final JSONObject jsonObject) {
        Message m = new Message();
        Object o = null;
        try {
            if (jsonObject != null && clazz != null) {
                o = JsonUtil.jsonToObj(jsonObject.toString(), Class.forName(clazz.getName()));
            }
            m.what = handlerTag;
            m.obj = o;
            handler.sendMessage(m);

        } catch (ClassNotFoundException e) {
            m.what = handlerTag;
            m.obj = "" + jsonObject.toString();
            handler.sendMessage(m);
            e.printStackTrace();
        }

    }


    /**
     * Posts what = 6 with the body mapped to the FailedMessage bean; with a null body, or if that
     * class cannot be loaded, no message is sent.
     */
    private void getObjectFailed(final Handler handler, JSONObject jsonObject) {
        Message m = new Message();
        Object o = null;
        if (jsonObject != null) {
            try {
                o = JsonUtil.jsonToObj(jsonObject.toString(), Class.forName(mPackName + "FailedMessage"));
                m.what = 6;
                m.obj = o;
                handler.sendMessage(m);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Like getObject, but maps an array to a List of clazz. Here any exception, including a failed
     * class lookup or parse, is only printed and no message is posted.
     */
    private <T> void getLists(final Class<T> clazz, final int handlerTag, final Handler handler, JSONArray jsonArray) {
        Message m = new Message();
        List<?> list = null;
        try {
            if (jsonArray != null && clazz != null) {
                list = JsonUtil.jsonToList(jsonArray.toString(), Class.forName(clazz.getName()));
            }
            m.what = handlerTag;
            m.obj = list;
            handler.sendMessage(m);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static TBRequest getInstance() {
        if (null == m_Instance) {
            m_Instance = new TBRequest();
        }
        return m_Instance;
    }


}
