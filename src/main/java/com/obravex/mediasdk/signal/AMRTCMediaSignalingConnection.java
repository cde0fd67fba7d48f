/*
 * Runs the media signaling exchange over an AMRTCMediaTransport. Each outgoing request or response
 * is wrapped in a JSON envelope and handed to the transport only while the transport reports the
 * Registered state. Incoming JSON messages are routed to an AMRTCMediaSignalingConnectionCallback
 * by their messageType and body type. Sent requests other than keepalives stay in mMsgCache by
 * requestId until a response with that requestId arrives, and a 1000 ms timer resends any that
 * have waited 5000 ms or more. The transport drives the lifecycle through onConnectState, and all
 * timers share one two-thread scheduled executor that disconnect shuts down.
 */
package com.obravex.mediasdk.signal;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravex.mediasdk.log.AMRTCLogger;
import com.obravex.mediasdk.transport.AMRTCMediaTransport;
import com.obravex.mediasdk.transport.AMRTCMediaTransportMediaCallback;
import com.obravex.mediasdk.transport.AMRTCMediaTransportState;
import com.obravex.mediasdk.util.AMRTCUtils;
import com.obravex.mediasdk.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.SessionDescription;

public class AMRTCMediaSignalingConnection implements AMRTCMediaTransportMediaCallback {

    private static final String TAG = "AMRTCMediaSignalingConnection";

    /**
     * Period in milliseconds of the resend scan run by checkRequest; the first scan starts with no
     * delay.
     */
    private static final int CHECK_REQUEST_INTERVAL = 1000;

    /**
     * Period in milliseconds of the closed-channel report started when the transport reaches the
     * Close state.
     */
    private static final int CHECK_TRANSPORT_REQUEST_INTERVAL = 5000;

    /**
     * Age in milliseconds at which a cached request with no response counts as lost and is resent.
     */
    private static final int SIGNAL_REQUEST_TIMEOUT = 5000;

    // 心跳间隔30s
    private static final int HEART_BEAT_INTERVAL = 30 * 1000;

    /**
     * Read into a local variable before each state check, so a concurrent disconnect that nulls
     * this field cannot change it between the check and the send.
     */
    private AMRTCMediaTransport mAMRTCMediaTransport;
    private AMRTCMediaSignalingConnectionCallback mAMRTCMediaSignalingConnectionCallback;

    /**
     * Written into every body as sid and into from.sessionId; replaced by onMediaSid, which
     * affects only messages built afterwards.
     */
    private String mMediaSid;

    /**
     * Holds the traceId read from bizInfo and is sent as the envelope traceId of every message.
     */
    private String mTrackId;

    private String mClientType;

    private JSONObject mBizHeader;

    private JSONObject mBizInfo;

    /**
     * Decides whether the first registration sends a create request or reports the signaling as
     * connected right away.
     */
    private boolean mIsSendCreateRequest;

    /**
     * Maps requestId to a sent request awaiting a response; written by sendMsgInternal and removed
     * on response or before a resend, with the resend timer reading it from another thread.
     */
    private ConcurrentHashMap<String, AMRTCMediaSignalingMsg> mMsgCache = new ConcurrentHashMap<>();

    /**
     * Futures of the three fixed-delay tasks; each start method cancels its old future first, so
     * only one of each kind runs at a time.
     */
    private ScheduledFuture mCheckRequestTimer;
    private ScheduledFuture mCheckTransportStateTimer;
    private ScheduledFuture mHeartBeatTimer;

    /**
     * Set on the first Registered state so that later registrations, such as after a reconnect,
     * send attach instead of create.
     */
    private boolean mIsAlreadyCreate = false;

    /**
     * Two threads shared by the resend, heartbeat and transport-check tasks; it is created in the
     * constructor and shut down in disconnect.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Checked by each heartbeat tick, so clearing it stops keepalives even if a tick is already
     * running when the timer is cancelled.
     */
    private boolean mShouldHeartBeat = false;

    /**
     * Collects the expired messages first and tests the transport state afterwards. While the
     * transport is not Registered nothing is resent and the expired entries stay cached for a
     * later tick.
     */
    private void checkRequest() {
        long currentTime = System.currentTimeMillis();
        List<AMRTCMediaSignalingMsg> msgList = new ArrayList<>();
        for (String requestId : mMsgCache.keySet()) {
            AMRTCMediaSignalingMsg msg = mMsgCache.get(requestId);
            if (null == msg) {
                AMRTCLogger.warn(TAG, " check request and found empty signal msg");
                continue;
            }
            // Example: a request sent at t=0 is skipped at the 4999 ms tick and picked up at the
            // first tick at or after 5000 ms.
            if (currentTime - msg.sendTime >= SIGNAL_REQUEST_TIMEOUT) {
                msgList.add(msg);
            }
        }
        // restore list and resend
        AMRTCMediaTransport transport = mAMRTCMediaTransport;
        if (transport == null || transport.getCurrentTransportState() != AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered) {
            return;
        }
        // The stored JSON object is sent again unchanged, so the resend keeps its requestId,
        // messageId and bornTime. Re-caching in sendMsgInternal stamps a new sendTime, so the next
        // resend comes no sooner than 5000 ms later.
        for (AMRTCMediaSignalingMsg msg : msgList) {
            // current only memory cache
            removeSendMessageFromCacheWithId(msg.requestId);
            // resend
            sendMsgInternal(msg.requestId, msg.msg, true);
        }
    }

    /**
     * Builds the common envelope around msgBody and writes sid into msgBody itself, so msgBody
     * must be non-null and the caller's object is changed. For a response, the request's own
     * requestId is reused and a fixed success code of 200 is added. Messages always go from this
     * session to the "system" session.
     */
    private JSONObject generateMessage(String requestId, String messageType, JSONObject msgBody, boolean isResponse) {
        JSONObject msg = new JSONObject();
        msgBody.put("sid", mMediaSid);
        msg.put("body", msgBody);
        msg.put("version", "1");
        msg.put("traceId", mTrackId);
        msg.put("requestId", requestId);
        msg.put("messageId", AMRTCUtils.generateUUID());
        msg.put("topic", "media");
        msg.put("messageType", messageType);
        // 毫秒数
        msg.put("bornTime", System.currentTimeMillis());
        msg.put("encryptedBody", 0);
        JSONObject fromInfo = new JSONObject();
        fromInfo.put("sessionId", mMediaSid);
        fromInfo.put("clientType", mClientType);
        fromInfo.put("version", "1");
        msg.put("from", fromInfo);

        JSONObject to = new JSONObject();
        to.put("sessionId", "system");
        msg.put("to", to);

        if (isResponse) {
            msg.put("response", true);
            msg.put("responseCode", 200);
            msg.put("responseMsg", "");
        }
        if (mBizHeader != null) {
            msg.put("bizHeader", mBizHeader);
        }
        return msg;
    }

    /**
     * Dispatches an incoming info request by body.type. newStream and removeStream share
     * getStreamChange, with true for added and false for removed. A missing body gives an empty
     * type, which falls to the ignored default case.
     */
    private void handleRequestInfoMessage(JSONObject request) {
        AMRTCLogger.info(TAG, "handle request info message ");
        JSONObject body = request.getJSONObject("body");
        String type = "";
        if (null != body) {
            type = body.getString("type");
        }
        // The type must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "newStream": // new stream
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.getStreamChange(body, true);
                }
                break;
            case "closeVideo":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.onCloseVideo(body);
                }
                break;
            case "openVideo":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.onOpenVideo(body);
                }
                break;
            case "ring":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.ringSignaling(body);
                }
                break;
            case "netGrade":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.onNetGrade(body);
                }
                break;
            case "netWeak":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.onNetWeak(body);
                }
                break;
            case "removeStream":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.getStreamChange(body, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pulls sdp and its type from body.jsep when present, so both stay empty strings for messages
     * without SDP. It then calls the matching callback and finally answers every request,
     * including unknown or empty types, with a response that echoes the messageType and requestId.
     */
    private void handleRequestMessage(JSONObject request) {
        AMRTCLogger.info(TAG, "handle request");
        String requestId = request.getString("requestId");
        String type = request.getString("messageType");
        JSONObject body = request.getJSONObject("body");
        JSONObject jsep;
        String sdp = "";
        String typeSdp = "";
        if (body != null) {
            jsep = body.getJSONObject("jsep");
            if (jsep != null) {
                sdp = jsep.getString("sdp");
                typeSdp = jsep.getString("type");
            }
        }
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "invite": // 收到offer
                    // An invite without SDP is still answered below, but the callback is not
                    // called.
                    if (!TextUtils.isEmpty(sdp)) {
                        if (null != mAMRTCMediaSignalingConnectionCallback) {
                            mAMRTCMediaSignalingConnectionCallback.getRemoteSdp(sdp, typeSdp, request);
                        }
                    }
                    break;

                case "info":
                    handleRequestInfoMessage(request);
                    break;
                case "hangup":
                    if (mAMRTCMediaSignalingConnectionCallback != null) {
                        mAMRTCMediaSignalingConnectionCallback.hangupSignaling(body, true);
                    }
                    break;
                case "answer":
                    if (TextUtils.isEmpty(sdp) || null == mAMRTCMediaSignalingConnectionCallback) {
                        break;
                    }
                    // fromCanonicalForm maps the lowercase jsep type, such as "answer", to the
                    // SessionDescription.Type enum.
                    SessionDescription answer = new SessionDescription(SessionDescription.Type.fromCanonicalForm(typeSdp), sdp);
                    mAMRTCMediaSignalingConnectionCallback.answerSignaling(answer);
                    break;
                default:
                    break;
            }
        }

        // answer this request message
        sendResponseWithType(type, requestId, body != null ? body : new JSONObject());
    }

    /**
     * Any responseCode other than 200 goes to getSignalResponseError and skips all further
     * handling. Since getIntValue yields 0 for a missing field, a response without responseCode is
     * treated as an error.
     */
    private void handleResponseMessage(JSONObject response) {
        AMRTCLogger.info(TAG, "handle response message " + response);
        //首先判断Response是否成功
        int responseCode = response.getIntValue("responseCode");
        if (responseCode != 200) {
            AMRTCLogger.warn(TAG, "handle error  response message " + responseCode);
            if (null != mAMRTCMediaSignalingConnectionCallback) {
                mAMRTCMediaSignalingConnectionCallback.getSignalResponseError(response);
            }
            return;
        }

        String messageType = response.getString("messageType");
        String sdp = "";
        String typeSdp = "";
        // Unlike the request path, the body is read through JSONUtils, and sdp and typeSdp default
        // to empty strings when there is no jsep.
        JSONObject body = JSONUtils.getJSONObject(response, "body");
        if (null != body) {
            JSONObject jsep = body.getJSONObject("jsep");
            if (null != jsep) {
                sdp = jsep.getString("sdp");
                typeSdp = jsep.getString("type");
            }
        }

        if (TextUtils.isEmpty(messageType)) {
            AMRTCLogger.error(TAG, "message Type is empty");
            return;
        }
        switch (messageType) {
            case "invite":
                if (!TextUtils.isEmpty(sdp) && null != mAMRTCMediaSignalingConnectionCallback) {
                    // body is non-null here because a non-empty sdp could only come from
                    // body.jsep. When body.answer is true, the SDP is treated as an answer no
                    // matter what jsep.type says; otherwise the callback gets it as a remote SDP.
                    if (body.getBooleanValue("answer")) {
                        SessionDescription answerSdp = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                        mAMRTCMediaSignalingConnectionCallback.answerSignaling(answerSdp);
                        break;
                    }
                    mAMRTCMediaSignalingConnectionCallback.getRemoteSdp(sdp, typeSdp, response);

                }
                break;
            case "unsubscribe":
            case "modify":
            case "subscribe":
                if (!TextUtils.isEmpty(sdp)) {
                    if (null != mAMRTCMediaSignalingConnectionCallback) {
                        mAMRTCMediaSignalingConnectionCallback.getRemoteSdp(sdp, typeSdp, response);
                    }
                }
                break;
            case "answer":
                if (TextUtils.isEmpty(sdp) || null == mAMRTCMediaSignalingConnectionCallback) {
                    break;
                }
                SessionDescription answerSdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(typeSdp), sdp);
                mAMRTCMediaSignalingConnectionCallback.answerSignaling(answerSdp);
                break;
            case "hangup":
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    // Passes false to mark a hangup that arrived as a response, while the request
                    // path passes true.
                    mAMRTCMediaSignalingConnectionCallback.hangupSignaling(body, false);
                }
                break;
            case "create":
                //媒体创建完成，可以进行媒体协商
                AMRTCLogger.info(TAG, "answer request create");
                if (mAMRTCMediaSignalingConnectionCallback != null) {
                    mAMRTCMediaSignalingConnectionCallback.connectSignaling(true);
                }
                break;
            default:
                AMRTCLogger.warn(TAG, " ignore this msg handle ");
                break;

        }

    }

    /**
     * Sends an info message of type keepalive. sendMsgInternal never caches it, so a lost
     * keepalive is not resent, and it is dropped silently when the transport is not Registered.
     */
    private void heartBeat() {
        if (!mShouldHeartBeat) {
            return;
        }
        JSONObject msgBody = new JSONObject();
        sendInfoMessageWithSDP("keepalive", msgBody);
    }


    /**
     * Starts the resend timer before the create request goes out, so a lost create is retried.
     * Without create, connectSignaling(true) is reported at once; with create, it comes later from
     * the create response in handleResponseMessage.
     */
    private void initCreateRequest() {// 初始化第一次媒体面发起请求
        mIsAlreadyCreate = true;
        startCheckRequestTimer();
        AMRTCLogger.info(TAG, "init create request");
        if (mIsSendCreateRequest) {
            sendRequestWithType("create", mBizInfo);
        } else {
            if (mAMRTCMediaSignalingConnectionCallback != null) {
                mAMRTCMediaSignalingConnectionCallback.connectSignaling(true);
            }
        }
    }

    /**
     * Returns true for a message without a body too, so such messages are also left out of the
     * cache.
     */
    private boolean isKeepAlive(JSONObject message) {
        JSONObject body = message.getJSONObject("body");
        if (body != null) {
            return "keepalive".equals(body.getString("type"));
        }
        return true;
    }

    /**
     * Null or empty ids are ignored, as is an id that is not cached, for example a response that
     * arrives after the entry was already removed for a resend.
     */
    private void removeSendMessageFromCacheWithId(@Nullable String requestId) {
        if (! TextUtils.isEmpty(requestId)) {
            AMRTCLogger.info(TAG, "remove send message with cache id " + requestId);
            if (mMsgCache.containsKey(requestId)) {
                AMRTCLogger.info(TAG, "do real remove cache  id " + requestId);
                mMsgCache.remove(requestId);
            }
        }
    }

    /**
     * Does nothing unless the transport is Registered, so a message sent in any other state is
     * neither sent nor cached and is never retried. Caching happens only after a successful
     * hand-off; cached is false for responses, which are never retried.
     */
    private void sendMsgInternal(String requestId, JSONObject messageContent, boolean cached) {
        AMRTCLogger.info(TAG, "sendMsgInternal ");
        String msg = messageContent.toJSONString();
        AMRTCMediaTransport transport = mAMRTCMediaTransport;
        if (transport != null && transport.getCurrentTransportState() == AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered) {
            transport.sendMsg(msg, "");
            AMRTCLogger.info(TAG, "send request with type " + msg);
            if (cached) {
                // except keep alive
                if (! isKeepAlive(messageContent)) {
                    AMRTCMediaSignalingMsg wsMsg = new AMRTCMediaSignalingMsg(messageContent, System.currentTimeMillis(), requestId);
                    mMsgCache.put(requestId, wsMsg);
                }
            }
        }
    }

    /**
     * Every request gets a fresh UUID as its requestId, and that id is the key that matches its
     * response in mMsgCache.
     */
    private void sendRequestWithType(String type, JSONObject msgBody) {// 向媒体转发服务器发请求
        AMRTCMediaTransport transport = mAMRTCMediaTransport;
        if (transport != null && transport.getCurrentTransportState() == AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered) {
            String requestId = AMRTCUtils.generateUUID();
            JSONObject msg = generateMessage(requestId, type, msgBody, false);
            sendMsgInternal(requestId, msg, true);
        }
    }

    /**
     * Reuses the peer's requestId so the server can pair this response with its own request.
     */
    private void sendResponseWithType(String type, String requestId, JSONObject body) {// answer媒体转发服务器的请求
        JSONObject msg = generateMessage(requestId, type, body, true);
        sendMsgInternal(requestId, msg, false);
    }

    private void startCheckRequestTimer() {
        stopCheckRequestTimer();
        // Fixed delay, not fixed rate, so a slow scan pushes the next one back rather than letting
        // scans overlap.
        mCheckRequestTimer = mScheduledExecutorService.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        checkRequest();
                    }
                },
                0,
                CHECK_REQUEST_INTERVAL,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * The first keepalive goes out immediately, with delay 0, and then one follows 30 s after each
     * previous run ends.
     */
    private void startHeartBeat() {
        stopHeartBeat();
        mShouldHeartBeat = true;
        mHeartBeatTimer = mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                heartBeat();
            }
        }, 0, HEART_BEAT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Reports the closed state once directly; the scheduled task then runs at once with delay 0
     * and repeats every 5000 ms until the Open state stops it.
     */
    private void startTransportCheckTimer() {
        stopTransportCheckTimer();
        transportStateCheck();
        mCheckTransportStateTimer = mScheduledExecutorService.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        transportStateCheck();
                    }
                },
                0,
                CHECK_TRANSPORT_REQUEST_INTERVAL,
                TimeUnit.MILLISECONDS
        );
    }

    private void stopCheckRequestTimer() {
        if (mCheckRequestTimer != null && !mCheckRequestTimer.isCancelled()) {
            // cancel(true) may interrupt a scan that is running; the field is cleared only when
            // the future was not already cancelled.
            mCheckRequestTimer.cancel(true);
            mCheckRequestTimer = null;
        }
    }

    private void stopHeartBeat() {
        // The flag is cleared before the cancel so that a tick already running returns without
        // sending.
        mShouldHeartBeat = false;
        if (mHeartBeatTimer != null) {
            mHeartBeatTimer.cancel(true);
            mHeartBeatTimer = null;
        }
    }

    private void stopTransportCheckTimer() {
        if (null != mCheckTransportStateTimer) {
            mCheckTransportStateTimer.cancel(true);
            mCheckTransportStateTimer = null;
        }

    }

    /**
     * Always reports the channel as not open; the true report comes only from the Open branch of
     * onConnectState.
     */
    private void transportStateCheck() {
        if (null != mAMRTCMediaSignalingConnectionCallback) {
            mAMRTCMediaSignalingConnectionCallback.onGetSignalChannelOpenState(false);
        }
    }

    /**
     * Registers itself as the transport's media callback, so transport must be non-null. An empty
     * clientType falls back to a fixed SDK name. mediaSid and traceId are read from bizInfo, with
     * a fresh UUID and an empty string passed as the fallbacks.
     */
    public AMRTCMediaSignalingConnection(AMRTCMediaTransport transport, AMRTCMediaSignalingConnectionCallback callBackConnectRTC, boolean isSendCreateRequest,
                                         JSONObject bizInfo, JSONObject bizHeader, String clientType
    ) {
        mAMRTCMediaTransport = transport;
        mAMRTCMediaSignalingConnectionCallback = callBackConnectRTC;
        mIsSendCreateRequest = isSendCreateRequest;
        mBizInfo = bizInfo;
        mBizHeader = bizHeader;
        mClientType = clientType;
        if (TextUtils.isEmpty(clientType)) {
            mClientType = "Android_mediaSDK";
        }
        mAMRTCMediaTransport.setMediaTransportMediaCallback(this);
        mMediaSid = JSONUtils.getString(bizInfo, "mediaSid",
                AMRTCUtils.generateUUID());
        mTrackId = JSONUtils.getString(bizInfo, "traceId",
                "");
        //will create scheduled thread
        mScheduledExecutorService = Executors.newScheduledThreadPool(2);
    }

    /**
     * Only a transport in the New state is asked to connect, so repeated calls while connecting or
     * connected do nothing.
     */
    public void connect() {
        AMRTCLogger.info(TAG, "begin connect");
        if (mAMRTCMediaTransport.getCurrentTransportState() == AMRTCMediaTransportState.kAMRTCMediaTransportStateNew) {
            mAMRTCMediaTransport.connect();
        }
    }

    /**
     * Stops the heartbeat and resend timers and drops pending requests before disconnecting the
     * transport. Nulling the transport makes any task still running see no transport and skip
     * sending. The callback is cleared last, which silences later callback reports from this
     * object.
     */
    public void disconnect() {
        stopHeartBeat();
        stopCheckRequestTimer();
        mMsgCache.clear();
        if(mAMRTCMediaTransport != null) {
            mAMRTCMediaTransport.disconnect();
            mAMRTCMediaTransport = null;
        }
        if(mScheduledExecutorService !=null && !mScheduledExecutorService.isShutdown()){
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        mAMRTCMediaSignalingConnectionCallback =null;
    }

    @Override
    public void onConnectState(AMRTCMediaTransportState state) {
        AMRTCLogger.info(TAG, "onConnectState " + state);
        // The first registration runs the create step and the heartbeat; each later one only sends
        // an attach info message. Both report a registration event to the callback.
        if (state == AMRTCMediaTransportState.kAMRTCMediaTransportStateRegistered) {
            if (!mIsAlreadyCreate) { // 初始化并发送create请求
                initCreateRequest();
                startHeartBeat();
            } else {
                JSONObject body = new JSONObject();
                sendInfoMessageWithSDP("attach", body);
            }
            if (null != mAMRTCMediaSignalingConnectionCallback) {
                JSONObject signaling_msg = new JSONObject();
                signaling_msg.put("desc", "SaturnWsRegisteredSuccess");
                mAMRTCMediaSignalingConnectionCallback.onGetSignalStateToSls(signaling_msg);
            }
        } else if (state == AMRTCMediaTransportState.kAMRTCMediaTransportStateClose) {
            // Close starts the periodic not-open report, and Open stops it and reports open. Other
            // states are only logged.
            startTransportCheckTimer();
        } else if (state == AMRTCMediaTransportState.kAMRTCMediaTransportStateOpen) {
            stopTransportCheckTimer();
            if (null != mAMRTCMediaSignalingConnectionCallback) {
                mAMRTCMediaSignalingConnectionCallback.onGetSignalChannelOpenState(true);
            }
        }

    }

    @Override
    public void onMediaSid(String mediaSid) {
        // Later messages carry the new sid, but requests already cached keep the old one when
        // resent, since their JSON is stored as built.
        mMediaSid = mediaSid;
    }

    @Override
    public void onReceiveMediaMessage(JSONObject msg) {
        // getBooleanValue returns false when response is missing, so such a message is handled as
        // a request and gets answered. A response first clears its cached request so the resend
        // timer stops retrying it.
        if (msg.getBooleanValue("response")) {
            String requestId = msg.getString("requestId");
            //response msg
            removeSendMessageFromCacheWithId(requestId);
            // do response action
            handleResponseMessage(msg);
        } else {
            // received request msg, do request action
            handleRequestMessage(msg);
        }
    }

    /**
     * Reports a failed reconnect with its own fixed cause code, which the callback can tell apart
     * from the register failure code.
     */
    @Override
    public void onReconnectedFailed() {
        JSONObject signalChannel = new JSONObject();
        signalChannel.put("causeCode", 10002);
        signalChannel.put("cause", "onReconnectedFailed");
        // notify change to media sdk
        if (mAMRTCMediaSignalingConnectionCallback != null) {
            mAMRTCMediaSignalingConnectionCallback.signalingConnectedFailed(signalChannel);
        }
    }

    @Override
    public void onRegisterFailed(JSONObject response) {
        JSONObject signalChannel = new JSONObject();
        // Passes on the server's responseMsg as the cause, and uses "onRegisterFailed" when it is
        // missing or empty.
        String cause = response.getString("responseMsg");
        if (TextUtils.isEmpty(cause)) {
            cause = "onRegisterFailed";
        }
        signalChannel.put("causeCode", 10001);
        signalChannel.put("cause", cause);
        if (mAMRTCMediaSignalingConnectionCallback != null) {
            mAMRTCMediaSignalingConnectionCallback.signalingConnectedFailed(signalChannel);
        }
    }

    /**
     * An empty SDP is only logged and the answer is still sent. jsep.type is always "answer", and
     * the message goes out as a new request of type answer rather than as a response.
     */
    public void sendAnswerMessageWithSDP(SessionDescription answer) {// 媒体面接受请求后回复的消息
        if (TextUtils.isEmpty(answer.description)) {
            AMRTCLogger.warn(TAG, " send answer message with null sdp");
        }
        JSONObject body = new JSONObject();
        JSONObject jsep = new JSONObject();
        jsep.put("type", "answer");
        jsep.put("sdp", answer.description);
        body.put("jsep", jsep);
        sendRequestWithType("answer", body);
    }

    /**
     * Sends a hangup request carrying the cause code 16 together with its name, NORMAL_CLEARING.
     */
    public void sendHangup() {
        JSONObject body = new JSONObject();
        body.put("causeCode", 16);
        body.put("cause", "NORMAL_CLEARING");
        sendRequestWithType("hangup", body);
    }

    /**
     * Writes type into the caller's msgBody before sending; keepalive and attach both use this
     * path, and only attach is cached for resend.
     */
    public void sendInfoMessageWithSDP(String type, JSONObject msgBody) {
        msgBody.put("type", type);
        sendRequestWithType("info", msgBody);
    }

    /**
     * An empty SDP is only logged; the jsep type is taken from the offer's own Type rather than
     * fixed.
     */
    public void sendInviteMessageWithSDP(SessionDescription offer) {
        if (TextUtils.isEmpty(offer.description)) {
            AMRTCLogger.warn(TAG, "send invite message with empty sdp");
        }
        JSONObject body = new JSONObject();
        JSONObject jsep = new JSONObject();
        jsep.put("type", offer.type);
        jsep.put("sdp", offer.description);
        body.put("jsep", jsep);
        sendRequestWithType("invite", body);
    }

    /**
     * The streamIds object itself becomes the body and receives jsep and sid. A null description
     * or an empty SDP sends modify without jsep, and null streamIds sends a body that holds only
     * sid.
     */
    public void sendModifyMessageWithSDP(SessionDescription description, JSONObject streamIds) {
        if (streamIds == null) {
            streamIds = new JSONObject();
        }
        if (null != description && !TextUtils.isEmpty(description.description)) {
            JSONObject jsep = new JSONObject();
            jsep.put("type", description.type);
            jsep.put("sdp", description.description);
            streamIds.put("jsep", jsep);
        }
        sendRequestWithType("modify", streamIds);
    }

    /**
     * description must be non-null since its SDP is read directly; jsep is added only when that
     * SDP is non-empty, and streams only for a non-empty list.
     */
    public void sendSubscribeMessageWithSDP(SessionDescription description, List<String> streamIds) {
        JSONObject body = new JSONObject();
        if (!TextUtils.isEmpty(description.description)) {
            JSONObject jsep = new JSONObject();
            jsep.put("type", description.type);
            jsep.put("sdp", description.description);
            body.put("jsep", jsep);
        }
        if (null != streamIds && streamIds.size() > 0) {
            JSONArray streams = new JSONArray();
            streams.addAll(streamIds);
            body.put("streams", streams);
        }
        sendRequestWithType("subscribe", body);
    }

    /**
     * Same body layout as subscribe, but sent as an unsubscribe request; the response SDP reaches
     * getRemoteSdp through handleResponseMessage.
     */
    public void sendUnSubscribeMessageWithSDP(SessionDescription description, List<String> streamIds) {
        JSONObject body = new JSONObject();
        if (!TextUtils.isEmpty(description.description)) {
            JSONObject jsep = new JSONObject();
            jsep.put("type", description.type);
            jsep.put("sdp", description.description);
            body.put("jsep", jsep);
        }
        if (null != streamIds && streamIds.size() > 0) {
            JSONArray streams = new JSONArray();
            streams.addAll(streamIds);
            body.put("streams", streams);
        }
        sendRequestWithType("unsubscribe", body);
    }
}
