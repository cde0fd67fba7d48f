/*
 * Runs one WebRTC media session: it receives signaling callbacks, peer-connection and data-channel
 * events and the factory's init result, and turns public calls such as publish, subscribe and
 * stream toggles into peer-connection work and signaling messages. The peer connection is created
 * only once the signaling channel has connected and the factory has initialized, by whichever of
 * the two callbacks arrives second. Nearly all WebRTC work goes through submitTask onto one
 * single-thread executor. Actions that need a STABLE signaling state are queued and replayed from
 * onSignalingChange. Local offers and answers are rewritten by regularSdpString before being
 * applied and sent. A separate scheduler polls stats every second and emits aggregated reports
 * every ten delivered rounds, and disconnect tears the session down.
 */
package com.obravex.mediasdk.connection;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravex.mediasdk.log.AMRTCLogger;
import com.obravex.mediasdk.render.AMRTCRenderView;
import com.obravex.mediasdk.rtc.AMRTCMediaFactory;
import com.obravex.mediasdk.signal.AMRTCMediaSignalingConnection;
import com.obravex.mediasdk.signal.AMRTCMediaSignalingConnectionCallback;
import com.obravex.mediasdk.stream.AMRTCMediaStream;
import com.obravex.mediasdk.stream.AMRTCMediaStreamOptions;
import com.obravex.mediasdk.stream.audio.AMRTCAudioManager;
import com.obravex.mediasdk.transport.AMRTCMediaTransport;
import com.obravex.mediasdk.transport.websocket.AMRTCMediaTransportWebSocket;
import com.obravex.mediasdk.util.ALSdpUtils;
import com.obravex.mediasdk.util.OpusParam;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoTrack;

/**
 * One object plays four listener roles, so the signaling layer, the peer connection, its data
 * channel and the factory all report into the same fields. Callbacks that touch WebRTC objects
 * mostly hand their work to submitTask, so it runs on the same thread as the public operations
 * that also go through submitTask.
 */
public class AMRTCMediaConnection implements AMRTCMediaSignalingConnectionCallback,
        PeerConnection.Observer, DataChannel.Observer, AMRTCMediaFactory.OnFactoryInitListener {


    /**
     * Business type given to the WebSocket transport that the constructor builds only when the
     * caller supplies no transport.
     */
    private static final String DEFAULT_TRANSPORT_BIZ_TYPE = "SaturnMediaWs";
    private static final String TAG = "AMRTCMediaConnection";
    //media connection callback
    private AMRTCMediaConnectionEventCallback mAMRTCMediaConnectionEventCallback;
    //media transport
    private AMRTCMediaTransport mAMRTCMediaTransport;
    //webrtc factory
    private AMRTCMediaFactory mMediaFactory;

    /*       state related      */
    //is close peerConnection
    private volatile boolean mIsClosePeerConnection;

    //short aliases for the webrtc stats keys
    private HashMap<String, String> mAlisMap = new HashMap<String, String>() {{
        // Each pair maps a raw WebRTC stats name to the short key used in emitted reports.
        // handleAllStats and handleState fall back to the raw name for any key not listed here.
        // For example "googRtt" is reported as "Rtt", while "bytesSent" passes through unchanged.
        put("aecDivergentFilterFraction", "aecDFF");
        put("audioInputLevel", "iLevel");
        put("googEchoCancellationQualityMin", "EC_QM");
        put("googEchoCancellationEchoDelayMedian", "EC_EDM");
        put("googEchoCancellationEchoDelayStdDev", "EC_EDSD");
        put("googEchoCancellationReturnLoss", "EC_RL");
        put("googEchoCancellationReturnLossEnhancement", "EC_RLE");
        put("googTypingNoiseState", "typingNS");
        put("audioOutputLevel", "oLevel");
        put("googDecodingCTSG", "decCTSG");
        put("googDecodingCTN", "decCTN");
        put("googDecodingNormal", "decNor");
        put("googDecodingPLC", "decPLC");
        put("googDecodingCNG", "decCNG");
        put("googDecodingPLCCNG", "decPLCCNG");
        put("googExpandRate", "expRate");
        put("bytesReceived", "bytesRecv");
        put("packetsReceived", "packetsRecv");
        put("codecImplementationName", "codec");
        put("googAccelerateRate", "accRate");
        put("googPreemptiveExpandRate", "preExpRate");
        put("googPreferredJitterBufferMs", "preJitBufMs");
        put("googFlushedBuffer", "flushedBuf");
        put("googSecondaryDecodedRate", "sndDecRate");
        put("googSpeechExpandRate", "speechExpRate");
        put("googJitterReceived", "jitRecv");
        put("googAvgEncodeMs", "avgEncMs");
        put("googBandwidthLimitedResolution", "bwLimitedRes");
        put("googPlisReceived", "plisRecv");
        put("googCpuLimitedResolution", "cpuLimitedRes");
        put("googFrameWidthSent", "sentW");
        put("googFrameRateInput", "inFR");
        put("googFrameRateSent", "sentFR");
        put("googFrameWidthInput", "inW");
        put("googEncodeUsagePercent", "encUsage");
        put("googFirsReceived", "firsRecv");
        put("googFrameHeightInput", "inH");
        put("googFrameHeightSent", "sentH");
        put("googViewLimitedResolution", "viewLimitedRes");
        put("googAdaptationChanges", "adaptChanges");
        put("googNacksReceived", "nacksRecv");
        put("googFirsSent", "firsSent");
        put("googFrameHeightReceived", "recvH");
        put("googFrameRateReceived", "recvFR");
        put("googFrameRateDecoded", "decFR");
        put("googFrameRateOutput", "outFR");
        put("googNacksSent", "nacksSent");
        put("googDecodeMs", "decMs");
        put("googMaxDecodeMs", "maxDecMs");
        put("googTargetDelayMs", "tarDelayMs");
        put("googRenderDelayMs", "renDelayMs");
        put("googFrameWidthReceived", "recvW");
        put("googPlisSent", "plisSent");
        put("googCurrentDelayMs", "curDelayMs");
        put("googJitterBufferMs", "jitBufMs");
        put("googMinPlayoutDelayMs", "syncDelayMs");
        put("googCaptureStartNtpTimeMs", "Ntp");
        put("googCodecName", "Codec");
        put("googRtt", "Rtt");
        put("googTrackId", "trackId");
        put("googActualEncBitrate", "actualEncBr");
        put("googBucketDelay", "bucketDelay");
        put("googAvailableReceiveBandwidth", "availableRecvBw");
        put("googAvailableSendBandwidth", "availableSendBw");
        put("googRetransmitBitrate", "retransBr");
        put("googTargetEncBitrate", "targetEncBr");
        put("googTransmitBitrate", "transBr");
        put("googChannelId", "channelId");
    }};

    //default is OFF
    private String mAecFilePath;

    /**
     * Size limit handed to the factory's startAecDump together with mAecFilePath. The one-argument
     * startAECDump passes -1. createPeerConnection replays both values when a dump path was set
     * before the peer connection existed.
     */
    private int mAecDumpLimitSize=-1;

    /**
     * Set by the first CONNECTED or COMPLETED ICE state so that the negotiation-success event
     * fires only once. An ICE FAILED or CLOSED state, or a CLOSED signaling state, resets it, so a
     * later reconnect raises the event again.
     */
    private boolean mMediaNegotiationSuccess = false;

    //audio manager
    private AMRTCAudioManager mAudioManager;
    /**
     * Passed to the audio manager's start call in connect.
     */
    private boolean mOpenProximity;

    /**
     * Read in connect to choose the default output device: the speakerphone when true, the
     * earpiece when false.
     */
    private boolean isOpenSpeakerLouder;

    //use datachannel
    private boolean mDataChannelFlag;
    /**
     * When true, regularSdpString inserts a SIM ssrc group into local SDPs of a main local stream
     * that has video.
     */
    private boolean mUseSimulcast;
    /**
     * Created only in createPeerConnection when mDataChannelFlag is set. sendData drops messages
     * unless the channel is OPEN. destroyConnection disposes it and nulls the field.
     */
    private DataChannel mDataChannel;

    //peer connnection
    private PeerConnection mPeerConnection;
    /**
     * Built by createPeerConnection and reused for every offer created in onRenegotiationNeeded.
     * disconnect empties both lists and drops the object.
     */
    private MediaConstraints mMediaConstraints;

    //local RtpSender for change local stream
    private RtpSender mCameraRtpSender;

    /**
     * Session parameters. This class reads the "rtcWsRegInfo", "bizInfo", "bizHeader" and
     * "iceServices" entries from it.
     */
    private JSONObject mParam;

    //local Stream

    private AMRTCMediaStream mLocalStreams;
    //remote Stream
    private List<AMRTCMediaStream> mRemoteStreams = new CopyOnWriteArrayList<>();
    //ice candidate from the webrtc
    private String mIceCandidateStage;
    /**
     * With isEnableSubscribeLimit true, getStreamChange registers only those added streams whose
     * "id" is in this list; all other streams are logged and skipped.
     */
    private List<String> mSubscribeIds;
    private boolean isEnableSubscribeLimit;
    /**
     * Holds publish, unPublish, subscribe and unSubscribe requests that arrived while the
     * signaling state was not STABLE. onSignalingChange replays them in arrival order, one per
     * transition to STABLE.
     */
    private ConcurrentLinkedQueue<AMRTCMediaStreamAction> mCacheMediaStreamActions = new ConcurrentLinkedQueue<>();

    //local sdp description
    private SessionDescription mLocalSdp;

    //remote sdp description;
    private SessionDescription mRemoteSdp;

    //cache local sdp
    private ConcurrentLinkedQueue<SessionDescription> mCacheLocalSessionDescription = new ConcurrentLinkedQueue<>();

    /**
     * Stays true until the first local description is applied, either by onRenegotiationNeeded or
     * by the cached-SDP path of onSignalingChange. That first description is sent as an invite;
     * every later one is sent as a modify message.
     */
    private boolean mIsFirstCreateSDP = true;

    /**
     * Makes connect run only once per connection. disconnect resets it to false.
     */
    private boolean isConnected = false;
    /**
     * Creating the peer connection needs both a connected signaling channel and an initialized
     * factory. These two flags let whichever of connectSignaling and onInitSuccess arrives second
     * do the creation.
     */
    private volatile boolean mIsFactoryInit = false;
    private volatile boolean isNeedCreatePeerConnection = false;

    //audio is on ,when is on ,it will play audio for all default
    private boolean isReceiveAudio = true;

    /**
     * When false, muteSpeaker refuses any request to re-enable the local audio track.
     */
    private boolean isOpenMic = true;
    /**
     * Holds the boolean that the local audio track's setEnabled returned in setAudioEnable. It
     * keeps its previous value when there is no local audio track.
     */
    private boolean audioEnableState = true;

    //webrtc thread pool
    private ExecutorService mExecutorService;
    /**
     * Scheduler used only by startGetStats. destroyConnection shuts it down with shutdownNow,
     * which stops the periodic polling.
     */
    private ScheduledExecutorService mExecutors;
    //local stats from webrtc
    private Map<String, Map<String, List<Object>>> recvAudioMap = new HashMap<>(10);
    /**
     * Same layout as recvAudioMap, for received video. Both are keyed by ssrc, then by aliased
     * stat name, and each entry holds a list of samples. handleState fills them and
     * clearLocalStats empties them after every report.
     */
    private Map<String, Map<String, List<Object>>> recvVideoMap = new HashMap<>(10);

    /**
     * Holds the latest send-side values under the keys "sendAudio", "sendVideo" and
     * "sendVideoBwe". Each stats round overwrites these inner maps. clearLocalStats empties the
     * inner maps but keeps the keys.
     */
    private Map<String, Map<String, Object>> sendMap = new HashMap<>(10);
    /**
     * Reusable wrapper that emits one receive map at a time, as {"recvAudio": …} or {"recvVideo":
     * …}.
     */
    private Map<String, Object> reportMap = new HashMap<>();
    //received stats keys whose values are collected every round
    private List<String> mStatsList = new ArrayList<String>() {{
        // These are the aliased names from mAlisMap, because handleState tests this list after
        // aliasing. A listed key such as "jitBufMs" gathers one sample per round. An unlisted key
        // such as "recvW" keeps only the first value seen since the last report.
        add("expRate");
        add("accRate");
        add("preJitBufMs");
        add("flushedBuf");
        add("sndDecRate");
        add("speechExpRate");
        add("recvFR");
        add("decFR");
        add("outFR");
        add("nacksSent");
        add("curDelayMs");
        add("jitBufMs");
        add("syncDelayMs");
    }};
    /**
     * Counts the stats rounds delivered since the last report. startGetStats emits a report and
     * resets the counter to 0 when it reaches 10.
     */
    private int mDataCount = 0;
    /**
     * Optional hook that onAddStream consults to decide whether a new remote stream starts with
     * its video disabled. It may be null, in which case video is always enabled.
     */
    private AMRTCMediaStreamController mMediaStreamController;

    /**
     * Builds a connection without a stream controller, so every new remote stream gets its video
     * enabled.
     */
    public AMRTCMediaConnection(AMRTCMediaConnectionEventCallback connectionEventCallback,
                                JSONObject param, AMRTCMediaConnectionConfig mediaConnectionConfig,
                                AMRTCMediaTransport transport) {
        this(connectionEventCallback, param, mediaConnectionConfig, transport, null);
    }

    /**
     * Copies the config flags, picks or builds the transport and starts factory initialization
     * with this object as listener. It then creates the signaling connection, the two executors
     * and the audio manager. Nothing connects until connect is called.
     */
    public AMRTCMediaConnection(AMRTCMediaConnectionEventCallback connectionEventCallback,
                                JSONObject param, AMRTCMediaConnectionConfig mediaConnectionConfig,
                                AMRTCMediaTransport transport,
                                AMRTCMediaStreamController controller) {

        this.mAMRTCMediaConnectionEventCallback = connectionEventCallback;
        mDataChannelFlag = mediaConnectionConfig.isDataChannelFlag();
        mUseSimulcast = mediaConnectionConfig.isUseSimulcast();

        mParam = param;

        mAMRTCMediaTransport = transport;
        mOpenProximity = mediaConnectionConfig.isEnableAudioProximity();
        isOpenSpeakerLouder = mediaConnectionConfig.isUseSpeakerLouder();
        mSubscribeIds = mediaConnectionConfig.getSubscribeIds();
        isEnableSubscribeLimit = mediaConnectionConfig.isEnableSubscribeLimit();
        this.mMediaStreamController = controller;

        // Every mode other than the server mode is treated as peer-to-peer by the signaling
        // connection.
        boolean isP2PMode = mediaConnectionConfig.getMediaConnectionMode() !=
                AMRTCMediaConnectionMode.AMRTCMediaConnectionModeServer;

        // A transport built here is marked as not app-created, so destroyTransport disconnects it.
        // An app-supplied transport is marked app-created and is left for the app to close.
        if (transport == null) {
            mAMRTCMediaTransport = new AMRTCMediaTransportWebSocket(param.getJSONObject("rtcWsRegInfo"),
                    DEFAULT_TRANSPORT_BIZ_TYPE, mediaConnectionConfig.getOkHttpClient());
            mAMRTCMediaTransport.setCreateByApp(false);
        } else {
            mAMRTCMediaTransport = transport;
            mAMRTCMediaTransport.setCreateByApp(true);
        }

        isReceiveAudio = mediaConnectionConfig.isAudioEnable();
        isOpenMic = mediaConnectionConfig.isOpenMic();
        //init pc factory
        mMediaFactory = new AMRTCMediaFactory();
        // Initialization reports back through onInitSuccess. If signaling has already connected by
        // then, onInitSuccess creates the peer connection.
        mMediaFactory.init(mediaConnectionConfig, this);

        //create connection
        mSignalingConnection = new AMRTCMediaSignalingConnection(mAMRTCMediaTransport
                , this, isP2PMode, mParam.getJSONObject("bizInfo"),
                mParam.getJSONObject("bizHeader"),
                mediaConnectionConfig.getClientType());

        //init webrtc thread pool
        mExecutorService = Executors.newSingleThreadExecutor();
        // The single-thread executor above runs submitTask jobs one at a time in submission order,
        // so those jobs never overlap each other. This separate scheduler only drives the stats
        // polling in startGetStats.
        mExecutors = Executors.newScheduledThreadPool(1);

        // The audio manager is started in connect and stopped on the main thread in disconnect.
        mAudioManager = AMRTCAudioManager.create(mediaConnectionConfig.getContext());
    }

    /**
     * Set in the constructor and nulled in disconnect. Most senders check it for null, so messages
     * issued after disconnect are dropped.
     */
    private AMRTCMediaSignalingConnection mSignalingConnection;

    /*        publish   stream */


    //get camera rtp sender for switch local stream when hd on /multi stream
    private void addStream(final AMRTCMediaStream mediaStream) {

        if (mediaStream.getMediaStream().audioTracks.size() <= 1) {
            mediaStream.getMediaStream().videoTracks.size();
        }
        // Adding a stream makes WebRTC request renegotiation, which onRenegotiationNeeded handles.
        // After the add, the sender carrying the stream's first video track is stored as
        // mCameraRtpSender, so changeLocalVideo and restartCameraInput can act on it.
        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "add stream " + mediaStream.getStreamId());
                MediaStream webRtcMediaStream = mediaStream.getMediaStream();
                //peerConnection add stream

                mPeerConnection.addStream(webRtcMediaStream);

                // Screen-share streams stop here, so mCameraRtpSender is only ever set to a camera
                // sender.
                if (mediaStream.isHasScreen()) {
                    return;
                }

                //find camera rtp sender
                List<RtpSender> senders = mPeerConnection.getSenders();
                //find video track
                List<VideoTrack> videoTracks = webRtcMediaStream.videoTracks;
                MediaStreamTrack videoTrack = (videoTracks.size() > 0) ? videoTracks.get(0) : null;
                AMRTCLogger.info(TAG, "videoTrack id is " + videoTrack.id() + " kind is " + videoTrack.kind());

                for (RtpSender sender : senders) {
                    AMRTCLogger.info(TAG, "rtpSender trackId  " + sender.track().id() + " kind is " + sender.track().kind());
                    // A sender matches when both its track id and its kind equal those of the
                    // stream's first video track. The loop stops at the first match.
                    if (TextUtils.equals(sender.track().id(), videoTrack.id())
                            && TextUtils.equals(sender.track().kind(), videoTrack.kind())) {
                        AMRTCLogger.debug(TAG, "find camera rtp sender ");
                        mCameraRtpSender = sender;
                        break;
                    }
                }
            }
        });


    }

    /**
     * Turns the camera sender's first two encodings on or off. main drives encoding 0 and isHDOpen
     * drives encoding 1; a null argument leaves that encoding unchanged. For example, main=true
     * and isHDOpen=false with two encodings gives [active, inactive]. With a single encoding,
     * isHDOpen is ignored. Nothing happens until a camera sender has been found.
     */
    private void changeLocalVideo(Boolean main, Boolean isHDOpen) {
        if (mCameraRtpSender != null) {

            AMRTCLogger.info(TAG, "change local video " + main + "   isHDopen " + isHDOpen);
            RtpParameters parameters = mCameraRtpSender.getParameters();
            if (parameters != null && parameters.encodings != null) {
                if (main != null) {
                    if (parameters.encodings.size() > 0) {
                        parameters.encodings.get(0).active = main;
                    }
                }
                if (isHDOpen != null) {
                    if (parameters.encodings.size() > 1) {
                        parameters.encodings.get(1).active = isHDOpen;
                    }
                }

            }
            // Parameters read with getParameters only take effect once they are written back with
            // setParameters.
            mCameraRtpSender.setParameters(parameters);
        }


    }

    /**
     * Removes the stream from the peer connection on the WebRTC thread. If mCameraRtpSender's
     * track equals the stream's first video track, the field is cleared, so later encoding changes
     * do not target a removed track.
     */
    private void removeStream(final AMRTCMediaStream mediaStream) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                MediaStream webRtcMediaStream = mediaStream.getMediaStream();
                mPeerConnection.removeStream(webRtcMediaStream);
                List<VideoTrack> videoTracks = webRtcMediaStream.videoTracks;
                VideoTrack videoTrack = (videoTracks.size() > 0) ? videoTracks.get(0) : null;
                //forget the camera rtp sender when its track is removed
                if (mCameraRtpSender != null && mCameraRtpSender.track().equals(videoTrack)) {
                    mCameraRtpSender = null;
                }
            }
        });
    }

    /**
     * The Answer event is raised as soon as applying the remote description has been queued. This
     * happens before that asynchronous set reports success or failure.
     */
    @Override
    public void answerSignaling(SessionDescription sessionDescription) {
        //set remote sdp
        setRemoteDescriptionInternal(sessionDescription);
        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventAnswer);
        }
    }

    /**
     * The switch runs on the WebRTC thread and is skipped once the factory has been released.
     */
    public void changeAudioInputDevice(final String newDeviceId) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "change audio input device " + newDeviceId);
                if (mMediaFactory == null) {
                    return;
                }
                mMediaFactory.changeAudioInputDevice(newDeviceId);
            }
        });
    }

    /**
     * Runs directly on the caller's thread, unlike the input-device switch.
     */
    public void changeAudioOutputDevice(final AMRTCAudioManager.AudioDevice selectedAudioDevice) {
        AMRTCLogger.info(TAG, "change audio output device " + selectedAudioDevice);
        mAudioManager.selectAudioDevice(selectedAudioDevice);
    }

    /**
     * Switching the camera needs a published local stream and a live factory; otherwise the call
     * only logs a warning.
     */
    public void changeVideoInputDevice(int deviceIndex, AMRTCMediaFactory.SwitchDeviceCallBack switchDeviceCallBack) {
        AMRTCLogger.info(TAG, "change device change video device by index:" + deviceIndex);
        if (mLocalStreams != null && mMediaFactory != null) {
            mMediaFactory.changeVideoInputDevice(deviceIndex,  switchDeviceCallBack);
        } else {
            AMRTCLogger.warn(TAG, "changeVideoInputDevice: there's no camera stream sending yet.");
        }
    }

    /**
     * Starts signaling only once. The peer connection itself is created later, from
     * connectSignaling or onInitSuccess. The audio manager is started, and its default device is
     * set to the speakerphone or the earpiece according to isOpenSpeakerLouder.
     */
    public void connect() {
        if (isConnected) {
            AMRTCLogger.debug(TAG, "media connection already connected ");
            return;
        }
        isConnected = true;
        mSignalingConnection.connect();

        mAudioManager.start(mOpenProximity, null);
        if (isOpenSpeakerLouder){
            mAudioManager.setDefaultAudioDevice(AMRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        } else {
            mAudioManager.setDefaultAudioDevice(AMRTCAudioManager.AudioDevice.EARPIECE);
        }
    }

    /**
     * Creates an ICE-restart offer with the same constraints as createPeerConnection plus
     * IceRestart. It rewrites the offer through regularSdpString and sends it as a modify message
     * once it is applied. The call runs on the caller's thread and needs mPeerConnection to exist.
     */
    public void connectIceRestart() {
        AMRTCLogger.info(TAG, " connect ice restart ");
        AMRTCLogger.event(TAG, "iceRestart", null);
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.optional.add(
                new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        if (mDataChannelFlag) {
            mediaConstraints.optional.add(
                    new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        }
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", isReceiveAudio ? "true" : "false"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));

        //create  offer
        mPeerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {

                // Only a STABLE state may take the new offer. Unlike onRenegotiationNeeded, an
                // offer created in any other state is logged and dropped, not cached.
                if (mPeerConnection.signalingState() == PeerConnection.SignalingState.STABLE) {
                    String newSdp = regularSdpString(sessionDescription.description, mRemoteSdp != null ? mRemoteSdp.description : "");
                    mLocalSdp = new SessionDescription(sessionDescription.type, newSdp);
                    AMRTCLogger.info(TAG, " connect ice restart and set local sdp " + mLocalSdp);
                    //set local sdp
                    mPeerConnection.setLocalDescription(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {
                        }

                        @Override
                        public void onSetSuccess() {
                            // The modify message carries mLocalSdp, which is the rewritten offer
                            // that was just applied.
                            if (mSignalingConnection != null) {
                                //send modify message
                                mSignalingConnection.sendModifyMessageWithSDP(mLocalSdp, null);
                            }
                        }

                        @Override
                        public void onCreateFailure(String s) {
                        }

                        @Override
                        public void onSetFailure(String s) {
                            AMRTCLogger.error(TAG, "set local sdp failed " + s);
                            Map<String, String> properties = new HashMap<>();
                            // Code 301 marks a failed local description, the same as in the other
                            // setLocalDescription failure handlers. Code 302 below marks a failed
                            // offer creation.
                            properties.put("errMsg", "setLocalDescriptionOnFailed");
                            properties.put("errCode", "301");
                            properties.put("value", "signalError");
                            AMRTCLogger.event(TAG, "signalError", properties);

                        }
                    }, mLocalSdp);
                } else {
                    AMRTCLogger.error(TAG, "create offer success and peerConnection state is not stable");
                }
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onCreateFailure(String s) {
                AMRTCLogger.error(TAG, "create sdp failed with " + s);
                Map<String, String> properties = new HashMap<>();
                properties.put("errMsg", "createOfferFailed");
                properties.put("errCode", "302");
                properties.put("value", "signalError");
                AMRTCLogger.event(TAG, "signalError", properties);

            }

            @Override
            public void onSetFailure(String s) {
            }
        }, mediaConstraints);

    }

    /**
     * A failed signaling connect is ignored here. On success, if the factory is ready, the peer
     * connection is created at once and the Connected event is raised. If not,
     * isNeedCreatePeerConnection defers both steps to onInitSuccess.
     */
    @Override
    public void connectSignaling(boolean success) {
        if (success) {
            //got transport stage
            AMRTCLogger.info(TAG, "connectSignaling success ");
            if (mIsFactoryInit) {
                AMRTCLogger.info(TAG, "init PeerConnection ");
                createPeerConnection(getIceServersFromParam());
                if (mAMRTCMediaConnectionEventCallback != null) {
                    mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventConnected);
                }

            } else {
                isNeedCreatePeerConnection = true;
            }
        }
    }

    /**
     * Tears the session down in this order: hang up and close signaling, stop the audio manager on
     * the main thread, and queue the peer-connection teardown. It then drops an internally built
     * transport and clears the callback, SDPs, parameters, constraints and caches. Jobs already
     * queued on the WebRTC thread still run. By then the callback may be null, so their guarded
     * callback calls are skipped.
     */
    public void disconnect() {
        isConnected = false;

        if (mSignalingConnection != null) {
            mSignalingConnection.sendHangup();
            mSignalingConnection.disconnect();
        }

        mSignalingConnection = null;

        if (mAudioManager != null) {
            mAudioManager.setAudioFocusChangeListener(null);
            // The audio manager is stopped on the main looper, and the field is nulled there.
            // Until that runs, getAudioManager can still return the old manager.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mAudioManager != null) {
                        mAudioManager.stop();
                    }
                    mAudioManager = null;

                }
            });
        }

        destroyConnection();

        destroyTransport();

        mAMRTCMediaConnectionEventCallback = null;

        mLocalSdp = null;
        mRemoteSdp = null;

        if (mParam != null) {
            // clear empties the caller's JSONObject too, because mParam is the same object the
            // constructor received.
            mParam.clear();
        }
        mParam = null;
        if (mMediaConstraints != null) {
            mMediaConstraints.mandatory.clear();
            mMediaConstraints.optional.clear();
        }
        mMediaConstraints = null;

        mMediaStreamController = null;

        mCacheLocalSessionDescription.clear();
        mCacheMediaStreamActions.clear();

    }

    public void dtmf(int value) {

    }

    /**
     * Delegates to the factory and does nothing once the factory has been released.
     */
    public void enableAudioOutput(boolean enable) {
        AMRTCLogger.debug(TAG, "set audio output enable " + enable);
        if (mMediaFactory != null) {
            mMediaFactory.enableAudioOutput(enable);
        }
    }

    /*
    data channel command sent to the peer:
       {
         "type": "signal",
         "content": {
             "cmd": "hd_video",
             "feed_id": "123"
         }
       }
     */
    public void enableHDVideo(String userId) {
        // 如果userid不为空
        if (TextUtils.isEmpty(userId)) {
            AMRTCLogger.warn(TAG, "enable hd video failed , uuid is empty");
            return;
        }
        // sendData drops this command, logging only a warning, when the data channel is missing or
        // not open.
        JSONObject content = new JSONObject();
        content.put("cmd", "hd_video");
        content.put("feed_id", userId);

        JSONObject signal = new JSONObject();
        signal.put("type", "signal");
        signal.put("content", content);
        // send to datachannel
        sendData(signal.toJSONString());

    }

    /**
     * Searches the remote list first, then the local stream, and returns the first stream whose id
     * matches. It returns null when nothing matches, including when streamId is null.
     */
    public AMRTCMediaStream findStreamById(String streamId) {
        for (AMRTCMediaStream stream : mRemoteStreams) {
            if (stream != null && stream.getStreamId().equals(streamId)) {
                return stream;
            }
        }
        if (mLocalStreams != null && mLocalStreams.getStreamId().equals(streamId)) {
            return mLocalStreams;
        }
        return null;
    }

    public boolean getAudioEnableState() {
        return audioEnableState;
    }

    public AMRTCAudioManager getAudioManager() {
        return mAudioManager;
    }

    /**
     * Returns 0 once the factory has been released, the same value the factory might return, so
     * callers cannot tell the two cases apart.
     */
    public int getConfigIntVar(int type) {
        if (mMediaFactory == null) {
            return 0;
        }

        return mMediaFactory.getConfigIntVar(type);
    }

    /**
     * Returns index 0 once the factory has been released.
     */
    public int getCurrentVideoInputIndex() {
        if (mMediaFactory == null) {
            return 0;
        }
        return mMediaFactory.getCurrentVideoInputIndex();
    }

    /**
     * Returns the id of the local stream's first video track, or "" when there is none.
     * getStatusForMedia compares sent-video reports against this id.
     */
    private String getSendVideoTrackId() {
        if (mLocalStreams != null && mLocalStreams.isLocal() &&
                mLocalStreams.getMediaStream() != null && mLocalStreams.getMediaStream().videoTracks.size() > 0) {
            return mLocalStreams.getMediaStream().videoTracks.get(0).id();
        }
        return "";
    }

    //collect the ssrc and bandwidth reports of the streams in use
    private void getStatusForMedia(final AMRTCStatsCollectorCallback collectorCallback) {
        // Classifies each "ssrc" report. Audio with bytesSent counts as sent only when its ssrc is
        // found in the local SDP. Video with bytesSent is matched by trackId against the camera or
        // screen track. Reports with bytesRecv count as received only when their ssrc is found in
        // the remote SDP. Accepted maps are tagged sendAudio, receiveAudio, sendVideo, sendScreen
        // or receiveVideo. The VideoBwe report is merged into videoBwe. A failed round delivers
        // nothing.
        getInstantStatusForMedia(new AMRTCStatsCallback() {
            @Override
            public void onCompleted(boolean success, StatsReport[] statsReports) {
                if (!success) {
                    return;
                }
                AMRTCStats stats = new AMRTCStats();
                for (int i = 0; i < statsReports.length; i++) {
                    StatsReport report = statsReports[i];
                    if (TextUtils.equals("ssrc", report.type)) {
                        Map<String, Object> valueMap = convertStatsValuesToMap(report.values);
                        String mediaType = String.valueOf(valueMap.get("mediaType"));
                        if (TextUtils.equals("audio", mediaType)) {
                            if (valueMap.containsKey("bytesSent")) {
                                if (isSSRCInSdp(report.id, true)) {
                                    valueMap.put("sendAudio", Boolean.TRUE);
                                    stats.audioStats.add(valueMap);
                                }
                            } else if (valueMap.containsKey("bytesRecv") && isSSRCInSdp(report.id, false)) {
                                valueMap.put("receiveAudio", Boolean.TRUE);
                                stats.audioStats.add(valueMap);
                            }
                        } else if (TextUtils.equals("video", mediaType)) {
                            if (valueMap.containsKey("bytesSent")) {
                                String sendVideoTrackId = getSendVideoTrackId();
                                String sendScreenTrackId = getSendScreenTrackId();
                                // The camera is checked before the screen, so a trackId that
                                // equals both ids is tagged sendVideo.
                                if (!TextUtils.isEmpty(sendVideoTrackId) && sendVideoTrackId.equals(valueMap.get("trackId"))) {
                                    valueMap.put("sendVideo", Boolean.TRUE);
                                    stats.videoStats.add(valueMap);
                                } else if (!TextUtils.isEmpty(sendScreenTrackId)
                                        && sendScreenTrackId.equals(valueMap.get("trackId"))) {
                                    valueMap.put("sendScreen", Boolean.TRUE);
                                    stats.videoStats.add(valueMap);
                                }
                            } else if (valueMap.containsKey("bytesRecv") && isSSRCInSdp(report.id, false)) {
                                valueMap.put("receiveVideo", Boolean.TRUE);
                                stats.videoStats.add(valueMap);
                            }
                        }
                    } else if ("VideoBwe".equals(report.type)) {
                        Map<String, Object> valueMap = convertStatsValuesToMap(report.values);
                        stats.videoBwe.putAll(valueMap);
                    }
                }
                if (collectorCallback != null) {
                    collectorCallback.onStatsDelivered(stats);
                }
            }
        });
    }

    /**
     * Reports false with no reports when the peer connection is missing or its ICE state is CLOSED
     * or FAILED. Otherwise it asks WebRTC for legacy stats. It reports false again if teardown
     * began before the stats arrived.
     */
    public void getInstantStatusForMedia(final AMRTCStatsCallback statsCallback) {
        if (mPeerConnection == null || mPeerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CLOSED ||
                mPeerConnection.iceConnectionState() == PeerConnection.IceConnectionState.FAILED) {
            AMRTCLogger.info(TAG, "Get Status but peer connection has been released or not null");
            if (statsCallback != null) {
                statsCallback.onCompleted(false, null);
                return;
            }
        }
        mPeerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] statsReports) {
                if (mIsClosePeerConnection) {
                    AMRTCLogger.info(TAG, "get stats but peer connection has been released");
                    if (statsCallback != null) {
                        statsCallback.onCompleted(false, null);
                        return;
                    }
                }
                if (statsCallback != null) {
                    statsCallback.onCompleted(true, statsReports);
                }
            }
        }, null);
    }

    public AMRTCMediaFactory getMediaFactory() {
        return mMediaFactory;
    }

    /**
     * Only the exact string "answer" produces an ANSWER. Any other type, including null, is
     * applied as an OFFER, which in turn makes setRemoteDescriptionInternal create an answer.
     */
    @Override
    public void getRemoteSdp(String sdp, String type, JSONObject bizHeader) {
        SessionDescription.Type type1 = SessionDescription.Type.OFFER;
        if ("answer".equals(type)) {
            type1 = SessionDescription.Type.ANSWER;
        }
        setRemoteDescriptionInternal(new SessionDescription(type1, sdp));

    }

    /**
     * Forwards responseCode, which is 0 when absent because getIntValue is used, together with
     * responseMsg.
     */
    @Override
    public void getSignalResponseError(JSONObject param) {
        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onSignalError(param.getIntValue("responseCode"), param.getString("responseMsg"));
        }
    }

    /**
     * For an addition, each listed stream is registered through handleAddStream, filtered by
     * mSubscribeIds when the limit is on. For a removal, only the RemoteStreamRemoved event is
     * raised. The entry leaves mRemoteStreams later, in onRemoveStream.
     */
    @Override
    public void getStreamChange(JSONObject param, boolean isAdd) {
        if (isAdd) {
            //streams add
            JSONArray streams = param.getJSONArray("streams");
            if (streams != null && streams.size() > 0) {
                // The count of stream entries in the message, used as the loop bound.
                int qos = streams.size();
                for (int i = 0; i < qos; i++) {
                    JSONObject streamObject = streams.getJSONObject(i);
                    if (isEnableSubscribeLimit) {
                        // check is valid
                        if (mSubscribeIds.contains(streamObject.getString("id"))) {
                            handleAddStream(streamObject);
                        } else {
                            AMRTCLogger.error(TAG, "on streams add , subscirbeIds no contains current stream , ignore this stream");
                        }
                    } else {
                        handleAddStream(streamObject);
                    }

                }
            } else {
                AMRTCLogger.error(TAG, "on streams add , but streams is empty");
            }

        } else {
            //streams remove;
            String streamId = param.getString("stream");
            AMRTCMediaStream stream = findStreamById(streamId);


            if (stream != null) {
                if (mAMRTCMediaConnectionEventCallback != null) {
                    mAMRTCMediaConnectionEventCallback.onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamRemoved, stream);
                    return;
                }
            }
            AMRTCLogger.error(TAG, "on streams remove , but stream  is empty");
        }
    }

    /**
     * A remote hangup only forwards its cause code and cause text to the callback. A local hangup
     * tears down the peer connection and any internally built transport, then raises Disconnected.
     */
    @Override
    public void hangupSignaling(JSONObject content, boolean isRemote) {
        AMRTCLogger.error(TAG, "hangupSignaling , content is " + content.toJSONString());
        if (isRemote) {
            if (mAMRTCMediaConnectionEventCallback != null) {
                mAMRTCMediaConnectionEventCallback.onHangUp(content.getIntValue("causeCode"),
                        content.getString("cause"));
            }
        } else {
            destroyConnection();
            //disconnect
            destroyTransport();
            if (mAMRTCMediaConnectionEventCallback != null) {
                mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventDisconnected);
            }
        }

    }

    public boolean isCameraOpen() {
        if (mMediaFactory == null) {
            return false;
        }
        return mMediaFactory.isCameraOpen();
    }

    public boolean isConnected() {
        return isConnected;
    }

    //check whether the ssrc taken from the report id appears in the local (send) or remote sdp
    boolean isSSRCInSdp(String reportId, boolean isSend) {
        // The ssrc is cut from the report id by dropping its first 5 and last 10 characters; for a
        // 20-character id, characters 5 to 9 remain. An id shorter than 15 characters makes
        // substring throw. The test is a plain substring search in the chosen SDP's text.
        String ssrc = reportId.substring(5, reportId.length() - 10);
        if (isSend && mLocalSdp != null && !TextUtils.isEmpty(ssrc) && mLocalSdp.description.contains(ssrc)) {
            return true;
        }
        if (!isSend && mRemoteSdp != null && !TextUtils.isEmpty(ssrc) && mRemoteSdp.description.contains(ssrc)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the audio manager's selected device is the speakerphone.
     */
    public boolean isSpeakerEnabled() {
        return mAudioManager.getSelectedAudioDevice() ==
                AMRTCAudioManager.AudioDevice.SPEAKER_PHONE;
    }

    /**
     * Enables or disables the local stream's first audio track, which is the outgoing microphone
     * audio. Any request to unmute is refused while isOpenMic is false. The job expects
     * mLocalStreams to be set when it runs.
     */
    public void muteSpeaker(final boolean mute) {
        if (!mute && !isOpenMic) {
            AMRTCLogger.info(TAG," don't open mic but want unmute speaker");
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "mute speaker " + mute);
                // only audio
                if (mLocalStreams.isLocal() && mLocalStreams.getMediaStream() != null
                        && mLocalStreams.getMediaStream().audioTracks.size() > 0) {
                    AudioTrack audioTrack = mLocalStreams.getMediaStream().audioTracks.get(0);
                    audioTrack.setEnabled(!mute);
                }
            }
        });

    }

    /**
     * On the WebRTC thread, the new remote stream is attached to the media-less entry that
     * handleAddStream created for the same id. If no such entry exists, it is wrapped in a new
     * remote AMRTCMediaStream. Audio is then disabled if isReceiveAudio is false, and video is set
     * per mMediaStreamController. Each of these steps sends a modify message before the Subscribed
     * event is raised.
     */
    @Override
    public void onAddStream(final MediaStream stream) {
        AMRTCLogger.info(TAG, " webrtc add remote stream: " + stream.getId());
        submitTask(new Runnable() {
            @Override
            public void run() {
                String stremId = stream.getId();
                AMRTCLogger.info(TAG, "add remote stream: " + stremId);
                AMRTCMediaStream mediaStream = findStreamById(stremId);
                if (mediaStream != null && mediaStream.getMediaStream() == null) {
                    mediaStream.setMediaStream(stream);
                } else {

                    AMRTCMediaStreamOptions options = new AMRTCMediaStreamOptions.Builder().id(stremId).local(false).build();
                    mediaStream = new AMRTCMediaStream(options, stream, null);
                    mRemoteStreams.add(mediaStream);
                }

                //should disable audio track when new stream
                if (!isReceiveAudio) {
                    AMRTCLogger.info(TAG, "disable audio for " + stremId);
                    streamAudio(stremId, false);
                }
                //check is disable video
                if (mMediaStreamController != null && mMediaStreamController
                        .shouldDisableVideo(stremId)) {
                    AMRTCLogger.info(TAG, "disable video for " + stremId);
                    streamVideo(stremId, false);
                } else {
                    streamVideo(stremId, true);
                }

                if (mAMRTCMediaConnectionEventCallback != null) {
                    mAMRTCMediaConnectionEventCallback
                            .onStreamEvent(
                                    AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamSubscribed,
                                    mediaStream);
                }
            }
        });
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {

    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {

    }

    /**
     * Raises NotReceive for a known stream. An unknown id, or a missing callback, only produces a
     * log line.
     */
    @Override
    public void onCloseVideo(JSONObject param) {
        String streamId = param.getString("stream");
        AMRTCMediaStream stream = findStreamById(streamId);
        if (mAMRTCMediaConnectionEventCallback != null && stream != null) {
            mAMRTCMediaConnectionEventCallback.onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamNotReceive,
                    stream);
        } else {
            AMRTCLogger.error(TAG, " close video failed ,can't find stream by Id " + streamId);
        }

    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {

    }

    /**
     * Maps true to the signaling-channel open event and false to the close event.
     */
    @Override
    public void onGetSignalChannelOpenState(boolean state) {
        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(state ?
                    AMRTCMediaConnectionEvent.AMRTCMediaConnectionSignalingChannelStateOpen :
                    AMRTCMediaConnectionEvent.AMRTCMediaConnectionSignalingChannelStateClose);
        }

    }

    @Override
    public void onGetSignalStateToSls(JSONObject param) {

    }

    /**
     * Each gathered candidate is sent as an info message of the form {"candidate":{sdpMLineIndex,
     * sdpMid, candidate}}. Its type is then added to mIceCandidateStage, a comma-separated list of
     * the candidate types seen so far.
     */
    @Override
    public void onIceCandidate(final IceCandidate iceCandidate) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "[onIceCandidate] iceCandidate" + iceCandidate);
                JSONObject subContent = new JSONObject();
                JSONObject config = new JSONObject();
                subContent.put("candidate", config);
                config.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                config.put("sdpMid", iceCandidate.sdpMid);
                config.put("candidate", iceCandidate.sdp);

                if (mSignalingConnection != null) {
                    mSignalingConnection.sendInfoMessageWithSDP("candidate", subContent);
                }

                //report
                Map<String, Object> candidateMap = convertIceCandidateToMap(iceCandidate.sdp);
                String candidateType = candidateMap.get("type").toString();

                // A type already in the list is not added again: host, srflx, host yields "host,
                // srflx". The test is a substring check against the whole list text.
                if (!TextUtils.isEmpty(mIceCandidateStage)) {

                    if (!mIceCandidateStage.contains(candidateType)) {
                        candidateType = String.format("%s, %s", mIceCandidateStage,
                                candidateType);
                        mIceCandidateStage = candidateType;

                    }
                } else {
                    mIceCandidateStage = candidateType;
                }
            }
        });
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
        AMRTCLogger.info(TAG, "onIceConnectionChange" + iceConnectionState);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // CONNECTED and COMPLETED raise the success event only once. FAILED resets the
                // flag and raises the failed event. CLOSED resets the flag without an event. NEW,
                // CHECKING and DISCONNECTED change nothing beyond logging.
                switch (iceConnectionState) {
                    case NEW:
                        break;
                    case CHECKING:
                        break;
                    case COMPLETED:
                    case CONNECTED:
                        if (!mMediaNegotiationSuccess) {
                            AMRTCLogger.info(TAG, "[IceConnectionState]:RTCIceConnectionStateCompleted");
                            mMediaNegotiationSuccess = true;
                            if (mAMRTCMediaConnectionEventCallback != null) {
                                mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventMediaNegotiationSuccess);
                            }
                        }
                        break;
                    case DISCONNECTED:
                        AMRTCLogger.error(TAG, "[IceConnectionState]:RTCIceConnectionStateDisconnected");

                        break;
                    case FAILED:
                        AMRTCLogger.error(TAG, "[IceConnectionState]:RTCIceConnectionStateFailed");
                        mMediaNegotiationSuccess = false;
                        if (mAMRTCMediaConnectionEventCallback != null) {
                            mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventMediaNegotiationFailed);
                        }
                        break;
                    case CLOSED:
                        mMediaNegotiationSuccess = false;
                        AMRTCLogger.warn(TAG, "[IceConnectionState]:RTCIceConnectionStateClosed");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {

    }

    @Override
    public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "[onIceGatheringChange]: " + iceGatheringState);
                // Once gathering is complete, an "end-of-candidates" info message tells the peer
                // that no further candidates will follow.
                if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                    JSONObject subContent = new JSONObject();
                    subContent.put("candidate", "end-of-candidates");
                    if (mSignalingConnection != null) {
                        mSignalingConnection.sendInfoMessageWithSDP("candidate"
                                , subContent);
                    }

                }
            }
        });

    }

    /**
     * Mirrors connectSignaling. If signaling connected before the factory was ready, the deferred
     * peer connection is created here and the Connected event is raised.
     */
    @Override
    public void onInitSuccess() {

        mIsFactoryInit = true;
        AMRTCLogger.info(TAG, "peerConnection Factory onInitSuccess success ");
        if (isNeedCreatePeerConnection) {
            AMRTCLogger.info(TAG, "init PeerConnection ");
            createPeerConnection(getIceServersFromParam());
            if (mAMRTCMediaConnectionEventCallback != null) {
                mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventConnected);
            }

        }
    }

    /**
     * Decodes the message as UTF-8 and answers signal requests. The raw text is forwarded to the
     * callback in every case, even when it is empty or fails to parse.
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        String msgData = null;
        // When the buffer has a backing array, the whole array is decoded. Otherwise the remaining
        // bytes are copied out first.
        if (buffer.data.hasArray()) {
            msgData = new String(buffer.data.array(), Charset.forName("UTF-8"));
        } else {
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            msgData = new String(bytes, Charset.forName("UTF-8"));
        }
        if (!TextUtils.isEmpty(msgData)) {
            // check is sub_video and change local rtp sender
            // 如果为cmd:sub_video时立刻原路返回：
            AMRTCLogger.info(TAG, "handle data channel msg " + msgData);
            try {
                JSONObject msgObject = JSON.parseObject(msgData);
                String msgType = msgObject.getString("type");
                if (TextUtils.equals(msgType, "signal")) {
                    JSONObject content = msgObject.getJSONObject("content");
                    if (content != null) {
                        Boolean response = content.getBoolean("response");
                        //answer only requests, not responses
                        if (response == null || !response) {
                            String cmd = content.getString("cmd");
                            if ("sub_video".equalsIgnoreCase(cmd)) {
                                Boolean openMain = content.getBoolean("main");
                                Boolean isHDOpen = content.getBoolean("small");
                                changeLocalVideo(isHDOpen, openMain);
                            }
                            content.put("response", true);
                            sendData(msgObject.toJSONString());
                        }
                    }
                }
            } catch (Exception e) {
                AMRTCLogger.error(TAG, " handle data channel msg error", e);
            }

        }
        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onData(msgData);
        }
    }

    /**
     * Stores the grade, which is 0 when absent, on the stream and raises NetGrade. An unknown
     * stream, or a missing callback, is only logged.
     */
    @Override
    public void onNetGrade(JSONObject param) {
        String streamId = param.getString("stream");
        AMRTCMediaStream stream = findStreamById(streamId);

        if (mAMRTCMediaConnectionEventCallback != null && stream != null) {
            stream.updateNetGrade(param.getIntValue("grade"));
            mAMRTCMediaConnectionEventCallback.onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventNetGrade,
                    stream);

        } else {
            AMRTCLogger.error(TAG, "onNetGrade failed ,can't find stream by Id " + streamId);
        }

    }

    @Override
    public void onNetWeak(JSONObject param) {

        String streamId = param.getString("stream");
        AMRTCMediaStream stream = findStreamById(streamId);
        if (mAMRTCMediaConnectionEventCallback != null && stream != null) {

            String status = param.getString("status");

            // The weak flag defaults to false when the key is absent.
            boolean isWeak = (param.containsKey("weak")) ? param.getBooleanValue("weak")
                    : false;
            //convert status to my status
            String resultStatus = "DISCONNECTED";
            // The status is normalized first: "DISCONNECTED" and "WEAK", in any letter case, keep
            // their meaning, and anything else, including null, becomes NORMAL. The weak flag can
            // then raise NORMAL to WEAK. For example, status "normal" with weak true gives WEAK,
            // while "disconnected" with weak true stays DISCONNECTED.
            if ("DISCONNECTED".equalsIgnoreCase(status)) {
                resultStatus = "DISCONNECTED";
            } else {
                if ("WEAK".equalsIgnoreCase(status)) {
                    resultStatus = "WEAK";
                } else {
                    resultStatus = "NORMAL";
                }
            }
            resultStatus = (isWeak && TextUtils.equals(resultStatus, "NORMAL")) ? "WEAK" : resultStatus;
            stream.updateNetStatus(resultStatus);
            mAMRTCMediaConnectionEventCallback.onStreamEvent(
                    AMRTCMediaStreamEvent.AMRTCMediaConnectionEventNetWeak, stream);

        } else {
            AMRTCLogger.error(TAG, "onNetWeak failed ,can't find stream by Id " + streamId);
        }

    }

    /**
     * Raises Receive for a known stream. An unknown id, or a missing callback, is only logged.
     */
    @Override
    public void onOpenVideo(JSONObject param) {
        String streamId = param.getString("stream");
        AMRTCMediaStream stream = findStreamById(streamId);
        if (mAMRTCMediaConnectionEventCallback != null && stream != null) {
            mAMRTCMediaConnectionEventCallback.onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamReceive,
                    stream);
        } else {
            AMRTCLogger.error(TAG, " open video failed ,can't find stream by Id " + streamId);
        }
    }

    /**
     * On the WebRTC thread, the entry is removed from mRemoteStreams and its media is detached
     * before UnSubscribed is raised. The entry is closed afterwards. Ids that findStreamById does
     * not know are ignored.
     */
    @Override
    public void onRemoveStream(final MediaStream stream) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                String remoteStreamId = stream.getId();
                AMRTCLogger.info(TAG, "remove remote stream: " + remoteStreamId);
                AMRTCMediaStream removeStream = findStreamById(remoteStreamId);
                if (removeStream != null) {
                    mRemoteStreams.remove(removeStream);
                    removeStream.setMediaStream(null);
                    if (mAMRTCMediaConnectionEventCallback != null) {
                        mAMRTCMediaConnectionEventCallback.onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamUnSubscribed, removeStream);
                    }
                    removeStream.close();
                }
            }
        });

    }

    /**
     * Does nothing once teardown has started. Otherwise an offer is created with mMediaConstraints
     * on the WebRTC thread. In STABLE state it is rewritten by regularSdpString, stored as
     * mLocalSdp, applied, and sent as an invite the first time and as a modify message after that.
     * In any other non-closed state, the unmodified offer is queued for onSignalingChange.
     */
    @Override
    public void onRenegotiationNeeded() {

        if (mIsClosePeerConnection) {
            AMRTCLogger.warn(TAG, "onRenegotiationNeeded but peerConnection close or localStream is null");
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, " creating local sdp");
                if (mPeerConnection != null
                        && mPeerConnection.signalingState() != PeerConnection.SignalingState.CLOSED) {
                    mPeerConnection.createOffer(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(final SessionDescription sessionDescription) {
                            //local sdp

                            if (mPeerConnection.signalingState() ==
                                    PeerConnection.SignalingState.STABLE) {
                                AMRTCLogger.info(TAG, " get sdp " + sessionDescription.description);
                                String newSdp = regularSdpString(sessionDescription.description,
                                        mRemoteSdp != null ?
                                                mRemoteSdp.description : "");

                                mLocalSdp = new SessionDescription(sessionDescription.type, newSdp);
                                AMRTCLogger.info(TAG, "set local sdp " + newSdp);
                                //set sdp
                                mPeerConnection.setLocalDescription(new SdpObserver() {
                                    @Override
                                    public void onCreateSuccess(SessionDescription sessionDescription) {
                                    }

                                    @Override
                                    public void onSetSuccess() {
                                        AMRTCLogger.info(TAG, "set local sdp success");
                                        if (mIsFirstCreateSDP) {
                                            // send invite message
                                            if (mSignalingConnection != null) {
                                                mSignalingConnection.sendInviteMessageWithSDP(mLocalSdp);
                                            }
                                            mIsFirstCreateSDP = false;
                                        } else {
                                            //send modify message
                                            if (mSignalingConnection != null) {
                                                mSignalingConnection.sendModifyMessageWithSDP(mLocalSdp, null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCreateFailure(String s) {
                                    }

                                    @Override
                                    public void onSetFailure(String s) {
                                        AMRTCLogger.info(TAG, "set local sdp failed  " + s);
                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("errMsg", "setLocalDescriptionFailed");
                                        properties.put("errCode", "301");
                                        properties.put("value", "signalError");
                                        AMRTCLogger.event(TAG, "signalError", properties);
                                    }
                                }, mLocalSdp);
                            } else if (mPeerConnection.signalingState() != PeerConnection.SignalingState.CLOSED) {
                                AMRTCLogger.debug(TAG, "peerConnection.signalingState is not RTCSignalingStateStable");
                                // The cached offer is stored as WebRTC produced it. It is
                                // rewritten only when replayed, against whichever remote SDP is
                                // known at that point.
                                mCacheLocalSessionDescription.offer(sessionDescription);
                            }
                        }

                        @Override
                        public void onSetSuccess() {
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            AMRTCLogger.error(TAG, "create sdp failed with " + s);
                        }

                        @Override
                        public void onSetFailure(String s) {
                        }
                    }, mMediaConstraints);
                }
            }
        });
    }

    @Override
    public void onSignalingChange(final PeerConnection.SignalingState signalingState) {
        AMRTCLogger.info(TAG, "[onSignalingChange]: " + signalingState);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // On each transition to STABLE, exactly one cached action is replayed. If an
                // action was waiting, the cached-SDP step waits for the next STABLE. Only when no
                // action is queued is one cached offer rewritten, applied, and sent as an invite
                // or modify message. CLOSED resets mMediaNegotiationSuccess and then falls through
                // to default.
                switch (signalingState) {
                    case STABLE:
                        //check cache queue
                        if (mCacheMediaStreamActions.size() > 0) {
                            AMRTCLogger.info(TAG, "[onSignalingChange stable and handle cache action ] ");
                            AMRTCMediaStreamAction action = mCacheMediaStreamActions.poll();
                            AMRTCLogger.info(TAG, "[handle cache action ]  " + action);
                            // Each replayed action calls the same helper as the original request.
                            // Publish and unPublish go straight to addStream or removeStream.
                            // subscribeStream and unsubscribeStream re-check the state when their
                            // job runs and may queue the action again.
                            switch (action.mediaAction) {
                                case "publish":
                                    //add cache local stream
                                    addStream(action.mediaStream);
                                    break;
                                //remove cache local stream
                                case "unPublish":
                                    removeStream(action.mediaStream);
                                    break;
                                //handle subscribe cache
                                case "subscribe":
                                   subscribeStream(action.mediaStream);
                                    break;
                                //handle unSubscribe
                                case "unSubscribe":
                                    unsubscribeStream(action.mediaStream);
                                    break;
                                default:
                                    break;
                            }
                            // This break leaves the whole outer switch, so a cached SDP is not
                            // handled during the same transition.
                            break;
                        }

                        //check cache local sdp
                        if (mCacheLocalSessionDescription.size() > 0) {
                            SessionDescription cacheSessionDescription = mCacheLocalSessionDescription.poll();
                            // set it to local sdp

                            String newSdp = regularSdpString(cacheSessionDescription.description,
                                    mRemoteSdp != null ?
                                            mRemoteSdp.description : "");

                            mLocalSdp = new SessionDescription(cacheSessionDescription.type, newSdp);
                            AMRTCLogger.info(TAG, "on signal change set local sdp " + newSdp);
                            mPeerConnection.setLocalDescription(new SdpObserver() {
                                @Override
                                public void onCreateSuccess(SessionDescription sessionDescription) {
                                }

                                @Override
                                public void onSetSuccess() {
                                    AMRTCLogger.info(TAG, "set local sdp success");
                                    if (mIsFirstCreateSDP) {
                                        // send invite message
                                        if (mSignalingConnection != null) {
                                            mSignalingConnection.sendInviteMessageWithSDP(mLocalSdp);
                                        }
                                        mIsFirstCreateSDP = false;
                                    } else {
                                        //send modify message
                                        if (mSignalingConnection != null) {
                                            mSignalingConnection.sendModifyMessageWithSDP(mLocalSdp, null);
                                        }
                                    }
                                }

                                @Override
                                public void onCreateFailure(String s) {
                                }

                                @Override
                                public void onSetFailure(String s) {
                                    AMRTCLogger.info(TAG, "set local sdp failed  " + s);
                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("errMsg", "setLocalDescriptionFailed");
                                    properties.put("errCode", "301");
                                    properties.put("value", "signalError");
                                    AMRTCLogger.event(TAG, "signalError", properties);
                                }
                            }, mLocalSdp);

                        }
                        break;
                    case CLOSED:
                        mMediaNegotiationSuccess = false;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onStateChange() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Both the data channel and the peer connection must still exist, because teardown
                // disposes them and nulls the fields.
                if (mDataChannel == null || mPeerConnection == null) {
                    return;
                }
                AMRTCLogger.info(TAG, "[dataChannel onStateChange]:" + mDataChannel.state());

                // CLOSED raises DataChannelConnectedFailed and OPEN raises DataChannelConnected,
                // in both cases only while the peer connection's signaling is not closed. Other
                // channel states are only logged.
                if (mDataChannel.state() == DataChannel.State.CLOSED &&
                        mPeerConnection.signalingState() != PeerConnection.SignalingState.CLOSED) {

                    if (mAMRTCMediaConnectionEventCallback != null) {
                        mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventDataChannelConnectedFailed);
                    }
                } else if (mDataChannel.state() == DataChannel.State.OPEN &&
                        mPeerConnection.signalingState() != PeerConnection.SignalingState.CLOSED) {
                    if (mAMRTCMediaConnectionEventCallback != null) {
                        mAMRTCMediaConnectionEventCallback.onRTCConnectionEvent(AMRTCMediaConnectionEvent.AMRTCMediaConnectionEventDataChannelConnected);
                    }
                }
            }
        });

    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        // nothing
    }

    @Override
    public void onWebRtcMsg(int state) {
        // Forwards the WebRTC status code to the callback unchanged.
        AMRTCLogger.debug(TAG, "onWebRtcMsg : " + state);
        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onWebRtcMsg(state);
        }
    }

    /*        local stream oper            */
    public void publishStream(final AMRTCMediaStream localStream) {
        // If no peer connection exists yet, one is created synchronously on the caller's thread,
        // even when signaling has not connected and even when localStream turns out to be null.
        if (mPeerConnection == null) {
            createPeerConnection(getIceServersFromParam());
        }
        if(localStream == null){
            return;
        }
        // mLocalStreams is set before the job runs, so regularSdpString and the stats code see the
        // new stream at once. In STABLE state the stream is added; otherwise a publish action is
        // queued.
        mLocalStreams = localStream;
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mPeerConnection.signalingState() ==
                        PeerConnection.SignalingState.STABLE) {
                    //add
                    addStream(localStream);
                } else {
                    //add cache local stream
                    mCacheMediaStreamActions
                            .offer(new AMRTCMediaStreamAction("publish", localStream));
                }

            }
        });

    }

    /**
     * Swaps the camera track without a new offer. The local stream's renderers are paused, a new
     * video track is built from the options, each renderer is attached to it, and the camera
     * sender is switched to it. Passing true to setTrack lets the sender take ownership of the new
     * track and dispose of it when it is no longer needed. The job needs both a camera sender and
     * mLocalStreams.
     */
    public void restartCameraInput(final AMRTCMediaStreamOptions options) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mCameraRtpSender == null) {
                    AMRTCLogger.debug(TAG, "switch Input failed mCameraRtpSender is null");
                    return;
                }
                //stop render and DON'T close it
                List<AMRTCRenderView> videoSink = mLocalStreams.getVideoSink();
                for (AMRTCRenderView v : videoSink
                ) {
                    v.pauseVideo();
                }

                VideoTrack videoTrack =null;
                if(mMediaFactory!=null){
                    videoTrack=  mMediaFactory.createVideoTrackWithTrackId(mLocalStreams.getStreamId(),
                            options.isUseBackCamera(),options.getvWidth(),options.getvHeight(),
                            options.isUseBeaty(),options.getvFps(),mLocalStreams);
                    for (AMRTCRenderView v : videoSink
                    ) {
                        videoTrack.addSink(v);
                        v.disableFpsReduction();
                    }
                    mCameraRtpSender.setTrack(videoTrack, true);
                }

            }
        });
    }

    @Override
    public void ringSignaling(JSONObject param) {

        // The ringback flag is false when absent, because getBooleanValue is used.
        boolean isCalling = param.getBooleanValue("ringback");
        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onRing(isCalling);
        }
    }

    /**
     * Empty messages and a missing or non-open data channel are rejected on the caller's thread.
     * Accepted messages are sent on the WebRTC thread as text, that is non-binary, buffers.
     * getBytes uses the platform default charset, which is UTF-8 on Android.
     */
    public void sendData(final String msg) {
        if (TextUtils.isEmpty(msg) || (mDataChannel == null || mDataChannel.state() != DataChannel.State.OPEN)) {
            AMRTCLogger.warn(TAG, "send data failed , data channel state is not open  ");
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "send data channel " + msg);
                ByteBuffer data = ByteBuffer.wrap(msg.getBytes());
                mDataChannel.send(new DataChannel.Buffer(data, false));
            }
        });

    }

    /**
     * Logs an AudioEnable event, then enables or disables the local stream's first audio track.
     * audioEnableState keeps the result only when such a track exists.
     */
    public void setAudioEnable(boolean enable) {
        HashMap<String, String> props = new HashMap<>();
        props.put("enable", String.valueOf(enable));
        AMRTCLogger.event("conference", "AudioEnable", props);
        AMRTCLogger.debug(TAG, "set audio enable " + enable);
        MediaStreamTrack audioTrack = getLocalAudioTrack();
        if (audioTrack != null) {
            audioEnableState = audioTrack.setEnabled(enable);
        }
    }

    public void setConfigIntVar(int type, int value) {
        if (mMediaFactory != null) {
            mMediaFactory.setConfigIntVar(type, value);
        }
    }

    @Override
    public void signalingConnectedFailed(JSONObject param) {
        // A failed signaling connect is reported to the app as a hangup, with causeCode defaulting
        // to 0 when it is absent.
        AMRTCLogger.error(TAG, "signalingConnectedFailed " + param);

        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onHangUp(param.getIntValue("causeCode"),
                    param.getString("cause"));
        }
    }

    /**
     * Starts a dump with the limit -1, which the two-argument form stores and passes on.
     */
    public void startAECDump(String dumpPath) {
        startAECDump(dumpPath, -1);
    }

    /**
     * Starts capture in the factory, then enables the local stream's first video track if there is
     * one.
     */
    public void startCameraCapture() {
        if (mMediaFactory == null) {
            return;
        }
        mMediaFactory.startCameraCapture();
        setVideoEnable(true);
    }

    /**
     * After a one-second delay, and then once a second, collects a stats round and folds it into
     * recvAudioMap, recvVideoMap and sendMap. On every tenth delivered round it emits up to three
     * JSON strings: {"recvAudio":…} and {"recvVideo":…} when those maps are non-empty, and sendMap
     * always. Rounds that fail are not counted, so one report can span more than ten seconds.
     */
    public void startGetStats(final AMRTCStatsGroupListener amrtcStatsGroupListener) {
        mExecutors.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                getStatusForMedia(new AMRTCStatsCollectorCallback() {
                    @Override
                    public void onStatsDelivered(AMRTCStats rtcStats) {
                        mDataCount++;
                        handleAllStats(rtcStats);
                        if (mDataCount == 10) {
                            if (amrtcStatsGroupListener != null) {
                                if (recvAudioMap.size() > 0) {
                                    reportMap.clear();
                                    reportMap.put("recvAudio", recvAudioMap);
                                    amrtcStatsGroupListener.onGetStatsGroup(JSON.toJSONString(reportMap));
                                }
                                if (recvVideoMap.size() > 0) {
                                    reportMap.clear();
                                    reportMap.put("recvVideo", recvVideoMap);
                                    amrtcStatsGroupListener.onGetStatsGroup(JSON.toJSONString(reportMap));
                                }
                                amrtcStatsGroupListener.onGetStatsGroup(JSON.toJSONString(sendMap));
                            }
                            // Clearing after each report makes every report cover only the rounds
                            // since the previous one. Because sendMap keeps its keys, a later
                            // report can contain empty send maps.
                            clearLocalStats();
                            mDataCount = 0;
                        }
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public void startPlayAudio(String stream) {
        if (mMediaFactory != null) {
            mMediaFactory.startPlayAudio(stream);
        }
    }

    public void stopAECDump() {
        // Clearing the path also stops createPeerConnection from restarting the dump.
        mAecFilePath = "";
        if (mMediaFactory != null) {
            mMediaFactory.stopAecDump();
        }
    }

    /**
     * Stops capture in the factory, then disables the local stream's first video track if there is
     * one.
     */
    public void stopCameraCapture() {
        if (mMediaFactory == null) {
            return;
        }
        mMediaFactory.stopCameraCapture();
        setVideoEnable(false);
    }

    public void stopScreenShare(AMRTCMediaStream stream) {
    }

    /**
     * When the stream has media, its first audio track is switched locally. A modify message of
     * the form {"audio":enable,"stream":streamId} is sent to the server in every case, even for an
     * unknown id.
     */
    public void streamAudio(final String streamId, final boolean enable) {
        AMRTCLogger.info(TAG, "stream video enable " + streamId + "  enable " + enable);
        AMRTCMediaStream stream = findStreamById(streamId);
        if (stream != null && stream.getMediaStream() != null) {
            List<AudioTrack> audioTracks = stream.getMediaStream().audioTracks;
            if (audioTracks.size() > 0) {
                audioTracks.get(0).setEnabled(enable);
            }
        }
        JSONObject subContent = new JSONObject();
        subContent.put("audio", enable);
        subContent.put("stream", streamId);
        //make json configuration
        if (mSignalingConnection != null) {
            mSignalingConnection.sendModifyMessageWithSDP(null, subContent);
        }
    }

    /**
     * When the stream has media, its first video track is switched locally. A modify message of
     * the form {"video":enable,"stream":streamId} is sent to the server in every case, even for an
     * unknown id.
     */
    public void streamVideo(final String streamId, final boolean enable) {
        AMRTCLogger.info(TAG, "stream video enable " + streamId + "  enable " + enable);
        AMRTCMediaStream stream = findStreamById(streamId);
        if (stream != null && stream.getMediaStream() != null) {
            List<VideoTrack> videoTracks = stream.getMediaStream().videoTracks;
            if (videoTracks.size() > 0) {
                videoTracks.get(0).setEnabled(enable);
            }
        }

        JSONObject subContent = new JSONObject();
        subContent.put("video", enable);
        subContent.put("stream", streamId);
        //make json configuration
        if (mSignalingConnection != null) {
            mSignalingConnection.sendModifyMessageWithSDP(null, subContent);
        }
    }

    /*  subscribe stream     */

    public void subscribeStream(final AMRTCMediaStream stream) {
        // A stream that already has media is reported Subscribed at once, without a null check on
        // the callback. Otherwise, in STABLE state, the current mLocalSdp is applied again and a
        // subscribe message carrying it and the stream id is sent. In any other state a subscribe
        // action is queued. mLocalSdp must already exist, since its description is logged before
        // anything else.
        if (stream.getMediaStream() != null) {
            mAMRTCMediaConnectionEventCallback
                    .onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamSubscribed, stream);
            return;
        }

        AMRTCLogger.info(TAG, "subscribe stream and set local sdp" + mLocalSdp.description);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mPeerConnection.signalingState() ==
                        PeerConnection.SignalingState.STABLE) {
                    AMRTCLogger.info(TAG, "subscribe stream signal state is stable");
                    mPeerConnection.setLocalDescription(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {
                        }

                        @Override
                        public void onSetSuccess() {
                            AMRTCLogger.info(TAG, "subscribe stream success");
                            if (mSignalingConnection != null) {
                                List<String> streamList = new ArrayList<>(1);
                                streamList.add(stream.getStreamId());
                                mSignalingConnection.sendSubscribeMessageWithSDP(mLocalSdp, streamList);
                            }

                        }

                        @Override
                        public void onCreateFailure(String s) {
                        }

                        @Override
                        public void onSetFailure(String s) {
                            AMRTCLogger.error(TAG, "set local sdp failed when subscribe stream and " + s);
                            Map<String, String> properties = new HashMap<>();
                            properties.put("errMsg", "setLocalDescriptionOnFailed");
                            properties.put("errCode", "301");
                            properties.put("value", "signalError");
                            AMRTCLogger.event(TAG, "signalError", properties);
                        }
                    }, mLocalSdp);
                } else {
                    AMRTCLogger.debug(TAG, "subscribe stream failed and add to cache");
                    mCacheMediaStreamActions.offer(new AMRTCMediaStreamAction("subscribe", stream));
                }
            }
        });
    }

    /**
     * Clears mLocalStreams immediately, then removes the stream in STABLE state or queues an
     * unPublish action. A null stream is ignored.
     */
    public void unPublishStream(final AMRTCMediaStream localStream) {
        if (localStream != null) {
            mLocalStreams = null;
            submitTask(new Runnable() {
                @Override
                public void run() {
                    if (mPeerConnection.signalingState() ==
                            PeerConnection.SignalingState.STABLE) {
                        //remove
                        removeStream(localStream);
                    } else {
                        //cache the unpublish action
                        mCacheMediaStreamActions
                                .offer(new AMRTCMediaStreamAction("unPublish", localStream));
                    }

                }
            });

            // Capture is stopped on the WebRTC thread after the removal job. A stream with video
            // stops the camera; otherwise a screen stream stops screen capture.
            if (localStream.isHasVideo()){
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaFactory != null) {
                            mMediaFactory.stopCameraCapture();
                        }
                    }
                });
            }else {
                if (localStream.isHasScreen()){
                    submitTask(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaFactory != null) {
                                mMediaFactory.stopScreenCapture();
                            }
                        }
                    });
                }

            }



        }
    }


    /**
     * Local streams are ignored. For a remote stream in STABLE state, the current mLocalSdp is
     * applied again and an unsubscribe message carrying it and the stream id is sent. In any other
     * state an unSubscribe action is queued.
     */
    public void unsubscribeStream(final AMRTCMediaStream stream) {


        if (!stream.isLocal()) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    if (mPeerConnection.signalingState() ==
                            PeerConnection.SignalingState.STABLE) {
                        //unsubscribe stream
                        mPeerConnection.setLocalDescription(new SdpObserver() {
                            @Override
                            public void onCreateSuccess(SessionDescription sessionDescription) {
                            }

                            @Override
                            public void onSetSuccess() {
                                if (mSignalingConnection != null) {
                                    List<String> streamList = new ArrayList<>(1);
                                    streamList.add(stream.getStreamId());
                                    mSignalingConnection.sendUnSubscribeMessageWithSDP(mLocalSdp, streamList);
                                }
                            }

                            @Override
                            public void onCreateFailure(String s) {

                            }

                            @Override
                            public void onSetFailure(String s) {
                                AMRTCLogger.error(TAG, "set local sdp failed when unsubscribe stream and " + s);
                                Map<String, String> properties = new HashMap<>();
                                properties.put("errMsg", "setLocalDescriptionOnFailed");
                                properties.put("errCode", "301");
                                properties.put("value", "signalError");
                                AMRTCLogger.event(TAG, "signalError", properties);
                            }
                        }, mLocalSdp);
                    } else {
                        mCacheMediaStreamActions.offer(new AMRTCMediaStreamAction("unSubscribe", stream));
                    }
                }
            });

        }

    }

    public void updateOnlineUsers(int onLineUsers) {
        // Stores the user count in the factory as config variable type 1. This has no effect once
        // the factory has been released.
        setConfigIntVar(1, onLineUsers);
    }

    /**
     * The path and limit are stored even when no factory exists, so createPeerConnection can start
     * the dump later. An empty path counts as no dump.
     */
    public void startAECDump(String dumpPath, int limitSize) {
        mAecFilePath = dumpPath;
        mAecDumpLimitSize = limitSize;
        if (mMediaFactory != null) {
            mMediaFactory.startAecDump(dumpPath,limitSize);
        }
    }


/*   stats report   */

    //converts an array of StatsReport.Value into a map of name to value
    private Map<String, Object> convertStatsValuesToMap(StatsReport.Value[]statValues) {
        // A null or empty array gives an empty map. When a name repeats, the later value
        // overwrites the earlier one.
        Map<String, Object> map = new HashMap<String, Object>();
        if (statValues != null && statValues.length > 0) {
            for (int i = 0; i <statValues.length ; i++) {
                StatsReport.Value value = statValues[i];
                map.put(value.name, value.value);

            }
        }

        return map;
    }
    /**
     * Audio and video items go through handleState. The bandwidth map under "sendVideoBwe" is
     * emptied and refilled each round with this round's aliased VideoBwe values.
     */
    private void handleAllStats(AMRTCStats stats) {

        //handle audioStats
        handleState(stats.audioStats, "receiveAudio", recvAudioMap,
                "sendAudio", "sendAudio");

        //handle videoStats
        handleState(stats.videoStats, "receiveVideo", recvVideoMap,
                "sendVideo", "sendVideo");
        Set<String> keys = stats.videoBwe.keySet();
        Map<String, Object> bweMap = sendMap.get("sendVideoBwe");

        if (bweMap == null) {
            bweMap = new HashMap<>();
            sendMap.put("sendVideoBwe", bweMap);
        } else {
            bweMap.clear();
        }
        for (String key : keys) {
            String newKey = mAlisMap.get(key);
            if (TextUtils.isEmpty(newKey)) {
                newKey = key;
            }
            bweMap.put(newKey, stats.videoBwe.get(key));

        }
    }

    /**
     * Serves audio and video alike, whatever the parameter names say. For items tagged with the
     * receive flag, values go under recvMap[ssrc][alias]. The first value of each key is always
     * kept, and later rounds append only keys that are in mStatsList. For example,
     * googJitterBufferMs of 40 then 60 gives jitBufMs [40, 60]. For items tagged with the send
     * flag, sendMap[sendKey] is replaced by that item's aliased values, so with several sending
     * items the last one wins.
     */
    private void handleState(List<Map<String, Object>> audioStateList, String receive,
                             Map<String, Map<String, List<Object>>> recvMap, String sendMapKey,
                             String sendKey) {
        for (Map<String, Object> videoItem : audioStateList) {

            //has receive audio
            Object recvObj = videoItem.get(receive);
            if (recvObj != null && (boolean) recvObj) {
                String ssrc = (String) videoItem.get("ssrc");
                Map<String, List<Object>> ssrcMap = recvMap.get(ssrc);
                if (ssrcMap == null) {
                    ssrcMap = new HashMap<>();
                    recvMap.put(ssrc, ssrcMap);
                }

                Set<String> keys = videoItem.keySet();
                for (String key : keys) {
                    Object value = videoItem.get(key);
                    String newKey = mAlisMap.get(key);
                    if (TextUtils.isEmpty(newKey)) {
                        newKey = key;
                    }
                    List<Object> objectList = ssrcMap.get(newKey);
                    if (objectList == null) {
                        objectList = new ArrayList<>();
                        objectList.add(value);
                        ssrcMap.put(newKey, objectList);
                    } else {
                        if (objectList.size() == 0) {
                            objectList.add(value);
                        } else if (objectList.size() > 0) {
                            if (mStatsList.contains(newKey)) {
                                objectList.add(value);
                            }
                        }
                    }
                }
            }

            // has send audio
            Object sendObj = videoItem.get(sendMapKey);
            if (sendObj != null && (boolean) sendObj) {
                Map<String, Object> sendAudioMap = sendMap.get(sendKey);
                if (sendAudioMap == null) {
                    sendAudioMap = new HashMap<>();
                    sendMap.put(sendKey, sendAudioMap);
                }
                sendAudioMap.clear();
                Set<String> keys = videoItem.keySet();
                for (String key : keys) {
                    Object value = videoItem.get(key);
                    String newKey = mAlisMap.get(key);
                    if (TextUtils.isEmpty(newKey)) {
                        newKey = key;

                    }
                    sendAudioMap.put(newKey, value);
                }
            }
        }
    }

    /**
     * Empties both receive maps entirely. Only the inner send maps are emptied, so the sendMap
     * keys survive.
     */
    private void clearLocalStats() {
        recvAudioMap.clear();
        recvVideoMap.clear();

        Set<String> keyset = sendMap.keySet();
        for (String key : keyset) {
            Map<String, Object> map = sendMap.get(key);
            if (map != null) {
                map.clear();
            }
        }

    }

    /*
     *  candidate string like this "candidate:" foundation SP component-id SP transport SP
     *             priority SP
     *             connection-address SP
     *             port
     *             cand-type
     *             [SP rel-addr]
     *             [SP rel-port]
     *             *(SP extension-att-name SP
     *                  extension-att-value)
     */
    //convert ice candidate information to map
    private Map<String, Object> convertIceCandidateToMap(String candidateString) {

        // Fields are split on single spaces after "candidate:". For "candidate:1 1 udp 2122 addr
        // 5000 typ host" this gives foundation 1, component 1, protocol udp, priority 2122,
        // address addr, port 5000 and type host. Field 6 is the literal "typ", which is skipped.
        Map<String, Object> map = new HashMap<>();
        int startIndex = candidateString.indexOf("candidate:");
        if (startIndex > -1) {
            startIndex = startIndex + "candidate:".length();
            String basicType = candidateString.substring(startIndex);
            String[] fields = basicType.split(" ");
            // A string with no "candidate:" prefix, or with fewer than 8 fields, yields an empty
            // map.
            if (fields.length >= 8) {
                map.put("component", fields[1]);
                map.put("type", fields[7]);
                map.put("foundation", fields[0]);
                map.put("protocol", fields[2]);
                map.put("address", fields[4]);
                map.put("port", fields[5]);
                map.put("priority", fields[3]);
                map.put("fields", fields);
            }
        }

        return map;

    }

    /**
     * Returns the first audio track of the local stream, or null when there is no local stream or
     * it has no audio.
     */
    private AudioTrack getLocalAudioTrack() {

        if (mLocalStreams != null
                && mLocalStreams.isLocal()
                && mLocalStreams.getMediaStream() != null
                && mLocalStreams.getMediaStream().audioTracks.size() > 0) {
            return mLocalStreams.getMediaStream().audioTracks.get(0);
        }
        return null;

    }

    //change to ICE Servers
    private List<AMRTCIceServer> getIceServersFromParam() {
        // Builds one server per "iceServices" entry from its url, username and credential, keeping
        // the array order.
        List<AMRTCIceServer> iceServers = new ArrayList<>();
        JSONArray servers = mParam.getJSONArray("iceServices");
        for (int i = 0; i < servers.size(); i++) {
            JSONObject object = servers.getJSONObject(i);
            AMRTCIceServer iceServer = new AMRTCIceServer(object.getString("url"),
                    object.getString("username"),
                    object.getString("credential"));
            iceServers.add(iceServer);
        }
        return iceServers;
    }

    private VideoTrack getLocalVideoTrack() {
        // Returns the local stream's first video track, or null. setVideoEnable relies on this
        // method.
        if (mLocalStreams != null
                && mLocalStreams.isLocal()
                && mLocalStreams.getMediaStream() != null
                && mLocalStreams.getMediaStream().videoTracks.size() > 0) {
            return mLocalStreams.getMediaStream().videoTracks.get(0);
        }
        return null;
    }

    String getSendScreenTrackId(){

        // Returns a track id only when the local stream is a screen stream with video, and ""
        // otherwise.
        if (mLocalStreams != null
                && mLocalStreams.isHasScreen()
                && mLocalStreams.getMediaStream() != null
                && mLocalStreams.getMediaStream().videoTracks.size() > 0) {
            return mLocalStreams.getMediaStream().videoTracks.get(0).id();
        }

        return "";
    }

    /**
     * Builds the peer connection with continual gathering and RTP data channels enabled. It stores
     * the constraints later reused for renegotiation offers and opens the ordered
     * "SaturnDataChannel" when mDataChannelFlag is set. It also restarts a pending AEC dump. It
     * runs on the caller's thread, which is the thread of connectSignaling, onInitSuccess or
     * publishStream.
     */
    private void createPeerConnection(List<AMRTCIceServer> iceServers) {

        List<PeerConnection.IceServer> webrtcIceServers = new ArrayList<>();
        for (AMRTCIceServer iceServer : iceServers) {
            webrtcIceServers.add(iceServer.convertToWebrtcServer());
        }
        //make configuration
        PeerConnection.RTCConfiguration configuration =
                new PeerConnection.RTCConfiguration(webrtcIceServers);
        // Continual gathering keeps collecting candidates after the first pass, so onIceCandidate
        // can fire at any time, for example after a network change.
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.enableRtpDataChannel = true;
        //make medias constraints
        mMediaConstraints = new MediaConstraints();
        mMediaConstraints.optional.add(
                new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        if (mDataChannelFlag) {
            mMediaConstraints.optional.add(
                    new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        }
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", isReceiveAudio ? "true" : "false"));
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        //get peerCpnnection
        mPeerConnection = mMediaFactory.createPeerConnectionWithConfiguration(configuration,
                mMediaConstraints, this);

        //create dataChannel
        if (mDataChannelFlag) {
            DataChannel.Init init = new DataChannel.Init();
            // Ordered delivery keeps data-channel messages such as sub_video requests and their
            // echoed responses in the order they were sent.
            init.ordered = true;
            mDataChannel = mPeerConnection.createDataChannel("SaturnDataChannel", init);
            mDataChannel.registerObserver(this);
            AMRTCLogger.info(TAG, " create data channel ");
        }

        if (!TextUtils.isEmpty(mAecFilePath)) {
            mMediaFactory.startAecDump(mAecFilePath, mAecDumpLimitSize);
        }

    }


    /**
     * Rewrites a local SDP before it is applied. Opus settings are changed for a main stream with
     * audio, a stream tag is inserted for any local stream, and a SIM group is added for simulcast
     * video. With no local stream the text is returned unchanged.
     */
    private String regularSdpString(String sdp, String remoteSdp) {
        //modify opus sdp

        if (mLocalStreams != null && mLocalStreams.isMain() && mLocalStreams.getMediaStream() != null
                && mLocalStreams.getMediaStream().audioTracks.size() > 0) {
            // Fixed Opus targets: 16000 for both the maximum average bitrate and the playback
            // rate, mono, with DTX, in-band FEC and NACK on. The two FEC checks below may change
            // the FEC and NACK settings.
            OpusParam param = new OpusParam();
            param.maxAverageBitrate = 16000;
            param.maxPlaybackRate = 16000;
            //use 10 ms per package
            param.minPtime = 10;
            param.stereo = false;
            param.useDtx = true;
            param.useInbandFec = true;
            param.nack = true;
            //aa fec
            String localFec = ALSdpUtils.al_sdpByGetAAFecVersion(sdp);
            if (TextUtils.isEmpty(localFec)) {
                param.aaFec = 0;
            } else {
                param.aaFec = Integer.valueOf(localFec);
            }
            // With a remote SDP present, equal non-empty versions keep aaFec and switch off
            // in-band FEC and NACK; any other combination sets aaFec to 0 and leaves both on. For
            // example, local "2" and remote "2" give aaFec 2 with FEC and NACK off, while local
            // "2" and remote "" give aaFec 0. Without a remote SDP, aaFec keeps the local version.
            if (!TextUtils.isEmpty(remoteSdp)) {

                String remoteFec = ALSdpUtils.al_sdpByGetAAFecVersion(remoteSdp);

                if (!TextUtils.isEmpty(remoteFec) && !TextUtils.isEmpty(localFec) && remoteFec.equals(localFec)) {
                    param.useInbandFec = false;
                    param.nack = false;
                } else {
                    param.aaFec = 0;
                }
            }

            AMRTCLogger.info(TAG, "modify opus param " + sdp);
            sdp = ALSdpUtils.al_sdpByModifyOpusParam(param, sdp);
        }

        if (mLocalStreams != null) {
            sdp = ALSdpUtils.al_sdpByInsertingSaturnTagWithStreamId(mLocalStreams.getStreamId(),mLocalStreams.getType(),
                    sdp);
        }
        AMRTCLogger.info(TAG, "al_sdpByInsertingSaturnTagWithStreamId " + sdp);
        // Video counts only for a main local stream with at least one video track.
        boolean isHasVideo = (mLocalStreams != null && mLocalStreams.getMediaStream() != null &&
                mLocalStreams.isMain())
                && mLocalStreams.getMediaStream().videoTracks.size() > 0;
        // The "SIM" check stops the group from being inserted a second time into an SDP that
        // already contains it.
        if (mUseSimulcast && isHasVideo && !sdp.contains("SIM")) {
            sdp = ALSdpUtils.al_sdpByInsertingSSRCGroupSIM(sdp);
            AMRTCLogger.info(TAG, "al_sdpByInsertingSSRCGroupSIM " + sdp);
        }

        return sdp;

    }

    /**
     * Runs only until the teardown job has set mIsClosePeerConnection. Stats polling stops
     * immediately, and the teardown job is queued behind any jobs already waiting. Inside that
     * job, mIsClosePeerConnection is set first and local capture and rendering are stopped. Remote
     * streams are then released and the AEC dump is stopped. Finally the data channel, the peer
     * connection and the factory are released, in that order.
     */
    private void destroyConnection() {

        if (mIsClosePeerConnection) {
            AMRTCLogger.debug(TAG, "connection has been released");
            return;
        }

        if (mExecutors != null && !mExecutors.isShutdown()) {
            mExecutors.shutdownNow();
            mExecutors = null;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                AMRTCLogger.info(TAG, "destroy media connection");
                mIsClosePeerConnection = true;
                //release the stream and stats
                if (mLocalStreams != null && mLocalStreams.isHasVideo()) {
                    AMRTCLogger.info(TAG, "release local view");
                    mMediaFactory.stopCameraCapture();
                    mLocalStreams.stopPlay();
                } else if(mLocalStreams != null && mLocalStreams.isHasScreen()){
                   // stop screen
                    mMediaFactory.stopScreenCapture();
                    mLocalStreams.stopPlay();
                }
                mLocalStreams = null;

                for (AMRTCMediaStream stream : mRemoteStreams) {
                    AMRTCLogger.info(TAG, "release remote view");
                    stream.stopPlay();
                }
                mRemoteStreams.clear();

                //stop aec dump
                if (!TextUtils.isEmpty(mAecFilePath)) {
                    mAecFilePath = "";
                    mMediaFactory.stopAecDump();
                }

                //close data channel
                if (mDataChannel != null) {
                    mDataChannel.dispose();
                    mDataChannel = null;
                }

                //close peerConnection
                if (mPeerConnection != null) {
                    mPeerConnection.dispose();
                    mPeerConnection = null;
                }
                //close peerConnectionFactory
                mMediaFactory.release();
                mMediaFactory = null;

            }
        });

        // shutdown rather than shutdownNow lets the queued jobs, including the teardown, finish,
        // while submitTask rejects anything new.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }

    }

    private void destroyTransport() {

        // Only a transport that this object built itself is disconnected and dropped. An
        // app-supplied transport is left untouched.
        if (mAMRTCMediaTransport != null && !mAMRTCMediaTransport.isCreateByApp()) {
            //stop transport
            mAMRTCMediaTransport.disconnect();
            mAMRTCMediaTransport = null;
        }
    }

    /**
     * A new remote entry starts without media; onAddStream attaches the media once WebRTC delivers
     * it. The Added event is raised for both new and already known entries.
     */
    private void handleAddStream(JSONObject stream) {

        AMRTCMediaStream mediaStream = findStreamById(stream.getString("id"));
        if (mediaStream == null) {

            AMRTCMediaStreamOptions options = new
                    AMRTCMediaStreamOptions.Builder()
                    .local(false)
                    .id(stream.getString("id"))
                    .mtype(stream.getString("mtype"))
                    .display(stream.getString("display"))
                    .build();
            mediaStream = new AMRTCMediaStream(options, null);
            mRemoteStreams.add(mediaStream);
        }

        if (mAMRTCMediaConnectionEventCallback != null) {
            mAMRTCMediaConnectionEventCallback.onStreamEvent(AMRTCMediaStreamEvent.AMRTCMediaConnectionEventRemoteStreamAdded,
                    mediaStream);
        }
    }

    /**
     * Creates an answer with receive-only constraints on the WebRTC thread. The answer is
     * rewritten through regularSdpString, stored as mLocalSdp, applied, and sent as an answer
     * message. Failure to create it is reported with code 303.
     */
    private void createAnswer() {
        AMRTCLogger.debug(TAG, "create answer");
        submitTask(new Runnable() {
            @Override
            public void run() {
                MediaConstraints localConstraints = new MediaConstraints();
                localConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", isReceiveAudio ? "true" : "false"));
                localConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

                mPeerConnection.createAnswer(new SdpObserver() {
                    @Override
                    public void onCreateSuccess(final SessionDescription sessionDescription) {
                        //local sdp
                        if (mPeerConnection.signalingState() ==
                                PeerConnection.SignalingState.STABLE) {
                            String newSdp = regularSdpString(sessionDescription.description,
                                    mRemoteSdp != null ?
                                            mRemoteSdp.description : "");

                            mLocalSdp = new SessionDescription(sessionDescription.type, newSdp);

                            AMRTCLogger.info(TAG, " create answer and set local sdp " + mLocalSdp);

                            mPeerConnection.setLocalDescription(new SdpObserver() {
                                @Override
                                public void onCreateSuccess(SessionDescription sessionDescription) {
                                }

                                @Override
                                public void onSetSuccess() {
                                    if (mSignalingConnection != null) {
                                        mSignalingConnection.sendAnswerMessageWithSDP(mLocalSdp);
                                    }
                                }

                                @Override
                                public void onCreateFailure(String s) {
                                }

                                @Override
                                public void onSetFailure(String s) {
                                    AMRTCLogger.error(TAG, "set local sdp failed " + s);
                                }
                            }, mLocalSdp);
                        } else {
                            AMRTCLogger.error(TAG, "create answer success and peerConnection state is not stable");
                        }
                    }

                    @Override
                    public void onSetSuccess() {

                    }

                    @Override
                    public void onCreateFailure(String s) {
                        AMRTCLogger.error(TAG, "create answer failed " + s);
                        Map<String, String> properties = new HashMap<>();
                        properties.put("errMsg", "createAnswerFailed");
                        properties.put("errCode", "303");
                        properties.put("value", "signalError");
                        AMRTCLogger.event(TAG, "signalError", properties);
                    }

                    @Override
                    public void onSetFailure(String s) {

                    }
                }, localConstraints);
            }
        });

    }

    /**
     * Does nothing when the local stream has no video track.
     */
    private void setVideoEnable(boolean enable) {
        VideoTrack videoTrack = getLocalVideoTrack();
        if (videoTrack != null) {

            videoTrack.setEnabled(enable);
        }
    }

    /**
     * All jobs go to one single-thread executor, so they run one at a time in submission order.
     * Once the executor is gone or shut down, or teardown has set mIsClosePeerConnection, new jobs
     * are dropped with only a log line, and the caller is not told.
     */
    private void submitTask(Runnable task) {
        if (mExecutorService == null || mExecutorService.isShutdown() || mIsClosePeerConnection) {
            AMRTCLogger.info(TAG, "mExecutorService is null just return");
            return;
        }
        mExecutorService.submit(task);
    }

    //set remote sdp
    private void setRemoteDescriptionInternal(final SessionDescription sessionDescription) {

        // mRemoteSdp changes only after WebRTC accepts the description, so regularSdpString and
        // isSSRCInSdp keep using the previous one until then. An accepted OFFER triggers
        // createAnswer. Without a peer connection the description is dropped silently.
        AMRTCLogger.info(TAG, "[SignalingState setting remote sdp]");
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mPeerConnection != null) {
                    mPeerConnection.setRemoteDescription(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {
                        }

                        @Override
                        public void onSetSuccess() {
                            AMRTCLogger.info(TAG, "set remote sdp success " + sessionDescription.description);
                            mRemoteSdp = sessionDescription;
                            if (sessionDescription.type ==
                                    SessionDescription.Type.OFFER) {
                                createAnswer();
                            }
                        }

                        @Override
                        public void onCreateFailure(String s) {
                        }

                        @Override
                        public void onSetFailure(String s) {
                            AMRTCLogger.error(TAG, "set remote sdp failed  " + s);
                            Map<String, String> properties = new HashMap<>();
                            properties.put("errMsg", "setRemoteDescriptionFailed");
                            properties.put("errCode", "304");
                            properties.put("value", "signalError");
                            AMRTCLogger.event(TAG, "signalError", properties);

                        }
                    }, sessionDescription);
                }
            }
        });


    }


}
