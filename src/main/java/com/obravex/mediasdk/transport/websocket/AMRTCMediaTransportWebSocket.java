/*
 * Signaling transport over an OkHttp WebSocket, with this object as the socket's listener.
 * connect() opens the socket, and onOpen sends a register message. onMessage routes each message
 * by topic to the app or media callback and treats "ws_meeting" replies as register
 * acknowledgements. onFailure and some onClosed calls lead into handleWebSocketDisconnect, which
 * reconnects. Every state change goes through setState, which notifies both callbacks. After
 * disconnect() sets mIsClosed and shuts down the executor, connect and the reconnect path do
 * nothing more.
 */
package com.obravex.mediasdk.transport.websocket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obravex.mediasdk.log.AMRTCLogger;
import com.obravex.mediasdk.transport.AMRTCMediaTransport;
import com.obravex.mediasdk.transport.AMRTCMediaTransportAppCallback;
import com.obravex.mediasdk.transport.AMRTCMediaTransportMediaCallback;
import com.obravex.mediasdk.transport.AMRTCMediaTransportState;
import com.obravex.mediasdk.transport.AMRTCMediaTransportStateCallback;
import com.obravex.mediasdk.util.AMRTCUtils;
import com.obravex.mediasdk.util.JSONUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class AMRTCMediaTransportWebSocket extends WebSocketListener implements AMRTCMediaTransport {

    private static final String TAG = "AMRTCMediaTransportWebSocket";
    /**
     * Limit on consecutive failed register replies counted in mReRegisterCount; reaching it sets
     * RegisteredFailed and stops resending, and a successful register resets the count to 0.
     */
    private static final int MAX_REGISTER_COUNT = 15;
    private final OkHttpClient                      mClient;
    private JSONObject                              mParam;
    private String                                  mBizType;
    private String                                  mUrl;
    private String                                  mSid;
    /**
     * When true, the register body is wrapped by generateRegisterMessage and Registered waits for
     * the server's reply; reconnects are delayed by 1 s and watched by a 20 s timer. When false,
     * mRegInfo is sent as is, Registered is set at once and reconnect is immediate.
     */
    private boolean                                 mShouldRegisterBack;

    /**
     * Volatile because disconnect sets it while OkHttp callback threads and the executor read it
     * in connect and handleWebSocketDisconnect.
     */
    private volatile boolean                        mIsClosed           = false;
    /**
     * Disconnects since the last onOpen; the value 0 marks the first drop, which is the only one
     * that starts the 20 s timer.
     */
    private int                                     mReconnectCount     = 0;
    private int                                     mReRegisterCount    = 0;
    private JSONObject                              mRegInfo;
    private AMRTCMediaTransportState                mTransportState     = AMRTCMediaTransportState.kAMRTCMediaTransportStateNew;

    private WebSocket                               mWebSocket;

    private AMRTCMediaTransportMediaCallback        mMediaCallback;
    private AMRTCMediaTransportAppCallback          mAppCallback;

    private final ScheduledExecutorService          mExecutor;
    /**
     * Pending 20 s timeout task; it is set under the lock but cleared from onOpen on an OkHttp
     * thread, hence volatile.
     */
    private volatile Future                         mReconnectFuture;

    private boolean                                 mCreateByApp;

    public AMRTCMediaTransportWebSocket(JSONObject param, String bizType, OkHttpClient client) {
        this.mParam = param;
        this.mBizType = bizType;
        this.mUrl = param.getString("signalingServer");
        this.mShouldRegisterBack = param.getBooleanValue("shouldRegisterBack");
        this.mRegInfo = param.getJSONObject("regInfo");
        // Only the passed client's DNS resolver is reused. Retry on connection failure is off, so
        // failures reach onFailure and the code's own reconnect. A 5 s ping lets OkHttp fail a
        // socket whose pong stops arriving.
        OkHttpClient.Builder  builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(false).pingInterval(5L, TimeUnit.SECONDS);


        if (client != null){
            builder.dns(client.dns());
        }

        this.mClient = builder.build();
        // One thread runs both the delayed reconnect and the timeout, so those two tasks never
        // overlap each other.
        this.mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void setMediaTransportMediaCallback(AMRTCMediaTransportMediaCallback callback) {
        this.mMediaCallback = callback;
    }

    @Override
    public void setMediaTransportAppCallback(AMRTCMediaTransportAppCallback callback) {
        this.mAppCallback = callback;
    }

    @Override
    public void sendMsg(String msg, String msgType) {

        // Local copy so a disconnect that nulls mWebSocket after the check cannot leave send()
        // called on null.
        WebSocket webSocket = mWebSocket;
        if (mTransportState != AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered || webSocket == null){
            AMRTCLogger.warn(TAG, " send msg failed , transport not register ");
            return;
        }
        AMRTCLogger.info(TAG, "send msg content " + msg);
        // WebSocket.send returns false when the socket is closing or its queue is full; the
        // message is not retried.
        boolean isSuccess = webSocket.send(msg);
        AMRTCLogger.info(TAG, "send msg is success " + isSuccess);
    }

    @Override
    public AMRTCMediaTransportState getCurrentTransportState() {
        return mTransportState;
    }

    @Override
    public String getSessionId() {
        return mSid;
    }

    /**
     * Runs when the 20 s timer fires before any onOpen cancelled it; it only reports failure, and
     * reconnect attempts go on.
     */
    private void checkReconnect() {
        if (mMediaCallback != null) {
            mMediaCallback.onReconnectedFailed();
        }

        if (mAppCallback != null) {
            mAppCallback.onReconnectedFailed();
        }
    }

    /**
     * Example with mShouldRegisterBack true: on the first drop the count is 0, so the timer
     * starts, the count becomes 1 and connect runs after 1 s. If that attempt fails too, the count
     * is 1, the timer is not restarted, and failure is reported 20 s after the first drop. With
     * the flag false, connect runs at once on the callback thread.
     */
    private synchronized void handleWebSocketDisconnect() {

        if (mIsClosed){
            AMRTCLogger.info(TAG, "closed by client ");
            return;
        }
        setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateClose);
        AMRTCLogger.info(TAG, "set close state and reconnect ");
        if (mReconnectCount == 0 && mShouldRegisterBack) {
            startReconnectTimer();
        }
        // Dropping the old socket and all pooled connections makes the next connect open a fresh
        // connection instead of reusing a possibly dead one.
        mWebSocket.cancel();
        mClient.connectionPool().evictAll();
        mReconnectCount++;
        if (mShouldRegisterBack){
            AMRTCLogger.info(TAG, " trying to reconnect for shouldRegisterBack");
            mExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }else {
            connect();
        }
    }

    @Override
    public boolean isCreateByApp() {
        return mCreateByApp;
    }

    @Override
    public void setCreateByApp(boolean createByApp) {
        this.mCreateByApp = createByApp;
    }

    /**
     * The body is mRegInfo itself, so the sid put into it stays in mRegInfo; once a sid has been
     * issued, each later register, including after a reconnect, carries it.
     */
    private JSONObject generateRegisterMessage() {

        JSONObject registerMsg = new JSONObject();
        registerMsg.put("messageId", AMRTCUtils.generateUUID());
        registerMsg.put("requestId", AMRTCUtils.generateUUID());
        registerMsg.put("topic", "ws_meeting");
        registerMsg.put("messageType", "register");
        registerMsg.put("bornTime", System.currentTimeMillis());
        registerMsg.put("arriveTime", System.currentTimeMillis());
        JSONObject from = new JSONObject();

        from.put("sessionId", mRegInfo.get("memberUuid"));
        JSONObject to = new JSONObject();
        to.put("sessionId", "system");
        registerMsg.put("from", from);
        registerMsg.put("to", to);

        if(mRegInfo != null){
            if (!TextUtils.isEmpty(mSid)){
                mRegInfo.put("sid", mSid);
            }
        }

        registerMsg.put("body", mRegInfo);
        return registerMsg;
    }

    /**
     * Returns early on an unchanged state, so callbacks fire only on real transitions, app
     * callback first and then media.
     */
    private void setState(AMRTCMediaTransportState newState) {

        if (newState == this.mTransportState) {
            return;
        }

        this.mTransportState = newState;
        if (mAppCallback != null) {
            mAppCallback.onConnectState(mTransportState);
        }

        if (mMediaCallback != null) {
            mMediaCallback.onConnectState(mTransportState);
        }
    }

    /**
     * Cancels any earlier timer first, so at most one timeout is pending.
     */
    private void startReconnectTimer() {
        stopReconnectTimer();
        mReconnectFuture = mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                checkReconnect();
            }
        }, 20000, TimeUnit.MILLISECONDS);
    }

    private void stopReconnectTimer() {
        if (mReconnectFuture != null && !mReconnectFuture.isCancelled()) {
            mReconnectFuture.cancel(true);
            mReconnectFuture = null;
        }
    }

    /**
     * Synchronized with disconnect and handleWebSocketDisconnect. Each call replaces mWebSocket,
     * and the new socket reports to this same listener and state.
     */
    public synchronized void connect() {
        AMRTCLogger.debug(TAG, "connecting websocket" + this.mParam);
        if (this.mIsClosed) {
            return ;
        }

        HttpUrl url = HttpUrl.parse(mUrl);
        Request request = new Request.Builder()
                .url(url.newBuilder().build())
                .build();

        mWebSocket = mClient.newWebSocket(request, this);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        AMRTCLogger.error(TAG, "webSocket onClosed" + code);
        // Only codes 1–3999 count as a drop; disconnect closes with 4999, which falls outside, so
        // a client close does not reconnect, and other codes of 4000 and up end the session too.
        if (code > 0 && code < 4000)
            handleWebSocketDisconnect();
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        AMRTCLogger.error(TAG, "webSocket onFailure", t);
        handleWebSocketDisconnect();
    }

    /**
     * Does nothing once Registered. In acknowledgement mode it only sends, and onMessage moves the
     * state on.
     */
    private void sendRegisterInfo(){

        if (mTransportState == AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered){
            return;
        }
        JSONObject registerInfo = mShouldRegisterBack ? generateRegisterMessage() : mRegInfo;
        AMRTCLogger.info(TAG, "send register info " + registerInfo);
        mWebSocket.send(registerInfo.toJSONString());
        if (!mShouldRegisterBack){
            AMRTCLogger.info(TAG, " websocket did register");
            setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered);
            mReRegisterCount = 0;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        AMRTCLogger.info(TAG, "on message " + text);

        JSONObject message = JSON.parseObject(text);
        String topic = message.getString("topic");

        // No topic goes to the app callback, "media" to the media callback and "ws_meeting" to
        // register handling; any other topic is only logged.
        if(TextUtils.isEmpty(topic)){

            AMRTCLogger.warn(TAG, "on message and topic is empty");
            if (mAppCallback != null){
                mAppCallback.OnReceiveAppMessage(message);
            }
        }else {

            if ("media".equals(topic)){
                if (mMediaCallback != null){
                    mMediaCallback.onReceiveMediaMessage(message);
                }
            }


            if ("ws_meeting".equals(topic)){
                // register acknowledgement
                if (message.getIntValue("responseCode") == 200){
                    AMRTCLogger.info(TAG, " rtc ws register success");
                    JSONObject msgBody = JSONUtils.getJSONObject(message, "body");
                    String sid = msgBody.getString("sid");

                    // Three outcomes: a new sid is stored, passed to the media callback and marks
                    // Registered; an empty sid with an earlier mSid still marks Registered; with
                    // neither, the reply counts as a failure and the register is resent.
                    if (!TextUtils.isEmpty(sid)){
                        this.mSid = sid;
                        AMRTCMediaTransportMediaCallback mediaCallback = mMediaCallback;
                        if (mediaCallback != null){
                            mediaCallback.onMediaSid(sid);
                        }
                        setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered);
                        mReRegisterCount = 0;
                    }else if (!TextUtils.isEmpty(this.mSid)){
                        setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered);
                        mReRegisterCount = 0;
                    }else {
                        ++ mReRegisterCount;
                        // Example: failures 1 to 14 each resend; the 15th sets RegisteredFailed,
                        // reports to the media callback and sends nothing more.
                        if (mReRegisterCount >= MAX_REGISTER_COUNT){
                            setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateRegisteredFailed);

                            JSONObject responseInfo = new JSONObject();
                            responseInfo.put("responseCode", message.getIntValue("responseCode"));
                            responseInfo.put("responseMsg", "register failed , sid is empty");
                            if (mMediaCallback != null){
                                mMediaCallback.onRegisterFailed(responseInfo);
                            }
                            return;
                        }
                        sendRegisterInfo();
                    }

                } else {

                    JSONObject responseInfo = new JSONObject();
                    // The code is copied only when the reply has one, so responseInfo may hold
                    // just responseMsg.
                    if (message.getInteger("responseCode") != null){
                        responseInfo.put("responseCode", message.getIntValue("responseCode"));
                    }
                    responseInfo.put("responseMsg", message.getString("responseMsg"));

                    AMRTCLogger.warn(TAG, "register failed and " + responseInfo);
                    // Shares the counter with the empty-sid case, so both kinds of failure add up
                    // toward the same limit.
                    ++ mReRegisterCount;

                    if (mReRegisterCount >= MAX_REGISTER_COUNT){
                        setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateRegisteredFailed);
                        if (mMediaCallback != null){
                            mMediaCallback.onRegisterFailed(responseInfo);
                        }
                        return;
                    }
                    sendRegisterInfo();
                }
            }

        }

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        setState(AMRTCMediaTransportState.kAMRTCMediaTransportStateOpen);
        // A successful open resets the drop count and cancels the timeout, so the next drop opens
        // a new 20 s window.
        mReconnectCount = 0;
        stopReconnectTimer();
        AMRTCLogger.info(TAG, "webSocket open");

        // register
        if(mRegInfo != null){
            sendRegisterInfo();
        }else {
            AMRTCLogger.error(TAG, "register info  is null");
        }
    }

    @Override
    public synchronized void disconnect() {
        if (!mIsClosed) {
            mIsClosed = true;
        }
        mExecutor.shutdownNow();
        if (mWebSocket != null) {
            this.mIsClosed = true;
            // Clearing the callbacks after close means events still delivered by OkHttp notify no
            // one.
            mWebSocket.close(4999, "close by client");
            mWebSocket = null;
            mMediaCallback = null;
            mAppCallback = null;
        }
    }
}
