/*
 * A single SipCallManager instance drives SIP phone calls for the app: it copies SIP account
 * settings from the current user profile, sends register, call, response, mute and DTMF requests
 * through ZoomAssistantIPCServer, and takes back the registration, call-status and service-status
 * callbacks. Those callbacks update the service status, the one reused active call item and the
 * registered network markers. Each call event then goes out to registered listeners, to the
 * conference service over IPC and into call history. Network changes lead to unregistering or
 * registering again. A nested dialog asks for a new SIP password after an authentication failure
 * and registers again with it.
 */
package com.belrozo.videobox.sip.server;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.IConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.SIPConfiguration;
import com.belrozo.videobox.sip.SipCallItem;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.d;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ag;
import us.zoom.androidlib.util.aj;
import us.zoom.androidlib.util.r;
import us.zoom.androidlib.util.x;
import us.zoom.androidlib.util.y;
import us.zoom.androidlib.widget.g;
import us.zoom.b.a_2.f;
import us.zoom.b.a_2.h;
import us.zoom.b.a_2.k;

/**
 * Lazily created singleton. Among its listener callbacks, only onPTAppEvent does any work; the
 * four activity-listener callbacks at the end of the class are empty.
 */
public class SipCallManager implements PTUI.IPTUIListener, ZMActivity.a_2 {
    private static final String TAG = "SipCallManager";
    private static SipCallManager mInstance;
    /**
     * Created with no explicit Looper, so it binds to the looper of the thread that first calls
     * getInstance; the delayed initSIPCall after login runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Becomes true only after onSipCallServiceStarted has sent a registration, and false when the
     * service stops; reinitSIPCall uses it to choose a plain re-register over a full teardown and
     * init.
     */
    private boolean mIsCallServiceReady;

    private SIPConfiguration mSIPConfiguration;

    private int mRegisteredType;
    private String mRegisteredIP;

    /**
     * Holds the OnSipCallEventListener entries; addListener keeps each at most once, and dispatch
     * casts each entry back to that interface.
     */
    private x mListenerList = new x();

    /**
     * Created once in the constructor and reused for every call: updateCallWithParas and setters
     * overwrite its fields, and reset clears them when a call ends or the service stops.
     */
    private SipCallItem mActiveCallItem;
    private NetworkStatusReceiver mNetworkRecevier;
    /**
     * Last known service status. OnSIPServiceStatusChanged sets it; onRegistrar sets 5 on a failed
     * registration and moves 5 to 6 on success; the service-stopped path sets 0. isSipAvailable
     * reads it as >= 6, isSipRegistering as 4, and isCallingOrInCall as 50, 20 or 10.
     */
    private int mServiceStatus;
    /**
     * Held only while the service status is 50 on network type 1; released on every other status.
     */
    private WifiManager.WifiLock mWifiLock;
    /**
     * Mirrors the last onMuteCall callback, not the request sent by muteCall; cleared when a call
     * ends or the service stops.
     */
    private boolean mIsMuted;

    /**
     * SipAudioMgr is added as a listener here, before any other caller can add one, so it receives
     * every call event. The constructor also starts network monitoring and subscribes to PTUI and
     * global activity events, so these side effects happen on the first getInstance call.
     */
    private SipCallManager() {
        mActiveCallItem = new SipCallItem();
        mSIPConfiguration = new SIPConfiguration();
        mSIPConfiguration.resetAll();
        SipAudioMgr sipAudioMgr = SipAudioMgr.getInstance();
        sipAudioMgr.init();
        addListener(sipAudioMgr);

        startToListenNetworkStatus();

        mRegisteredType = 0;
        mRegisteredIP = "0.0.0.0";

        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            WifiManager mgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mgr != null) {
                // Without a global context or a WifiManager, mWifiLock stays null and
                // OnSIPServiceStatusChanged skips all lock handling.
                mWifiLock = mgr.createWifiLock("zoom-sip");
            }
        }
        PTUI.getInstance().addPTUIListener(this);
        ZMActivity.addGlobalActivityListener(this);
    }

    /**
     * Returns null while SIP is available or when there is no context. Otherwise it maps the
     * respCode stored by the last onRegistrar to a message: for example, 404 gives the
     * 404-specific string, and a code not listed, such as 401, gives the generic unavailable
     * string.
     */
    public String getRegisterErrorString() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (!isSipAvailable() && context != null) {
            switch (mSIPConfiguration.respCode) {
                case 480:
                    return context.getString(k.zm_mm_msg_sip_unavailable_480_14480);

                case 404:
                    return context.getString(k.zm_mm_msg_sip_unavailable_404_14480);

                case 403:
                    return context.getString(k.zm_mm_msg_sip_unavailable_403_14480);

                case 437:
                    return context.getString(k.zm_mm_msg_sip_unavailable_437_14480);

                case 486:
                    return context.getString(k.zm_mm_msg_sip_unavailable_486_14480);

                case 488:
                    return context.getString(k.zm_mm_msg_sip_unavailable_488_14480);

                case 408:
                    return context.getString(k.zm_mm_msg_sip_unavailable_408_14480);

                default:
                    return context.getString(k.zm_mm_msg_sip_unavailable_14480);
            }
        }

        return null;
    }

    /**
     * Not synchronized; the first caller runs the constructor and all of its registrations.
     */
    public static SipCallManager getInstance() {
        if (mInstance == null) {
            mInstance = new SipCallManager();
        }

        return mInstance;
    }

    /**
     * Null is ignored. Any entry identical to l is removed before l is appended, so adding the
     * same listener twice leaves one entry, now at the end of the list.
     */
    public void addListener(OnSipCallEventListener l) {
        if (l == null) {
            return;
        }

        r[] listeners = mListenerList.a();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((OnSipCallEventListener) listeners[i]);
            }
        }

        mListenerList.a(l);
    }

    public void removeListener(OnSipCallEventListener l) {
        mListenerList.b(l);
    }

    /**
     * Sends an unregister request and then shuts down the assistant module.
     */
    public void cleanup() {
        this.uninitSIPCall();
    }

    public boolean isCallMuted() {
        return mIsMuted;
    }

    /**
     * Runs once: a second call finds the receiver already set and returns.
     */
    private void startToListenNetworkStatus() {
        if (mNetworkRecevier != null) {
            return;
        }

        Context context = VideoBoxApplication.getGlobalContext();
        mNetworkRecevier = new NetworkStatusReceiver(context);
        mNetworkRecevier.a(context);
        mNetworkRecevier.a(mNetworkListener);
    }

    /**
     * Forwards every network callback unchanged to onNetworkState.
     */
    private NetworkStatusReceiver.b_2 mNetworkListener = new NetworkStatusReceiver.b_2() {
        @Override
        public void networkStatusChanged(boolean connected,
                                         boolean metered,
                                         int networkType,
                                         String networkId) {
            onNetworkState(connected, metered, networkType, networkId);
        }
    };

    /**
     * Does nothing when SIP phone is disabled. While registered or registering, a lost connection
     * only unregisters, and a connected network whose type or IP differs from the registered one
     * unregisters and then registers. Otherwise only a connected network registers. Example:
     * registered on network type 1 with IP A, then connected with IP B, leads to unRegistrar
     * followed by registrar. The same type and IP while connected leads to no action.
     */
    public void onNetworkState(boolean connected, boolean metered, int networkType, String networkId) {
        if (!isSipCallEnabled()) {
            return;
        }

        Context context = VideoBoxApplication.getGlobalContext();
        int curNetworkType = y.b(context);
        String curIP = y.c(context);

        // re-register only when the network type or the local IP differs from the registered one
        boolean sameNetwork = true;
        if (curNetworkType != mRegisteredType || !curIP.equals(mRegisteredIP)) {
            sameNetwork = false;
        }

        // The first two branches act the same way; the third handles the case where neither
        // registered nor registering, in which the network markers are not consulted.
        if (isSipAvailable()) {
            if (!connected || !sameNetwork) {
                unRegistrar();
            }

            if (connected && !sameNetwork) {
                registrar();
            }
        } else if (isSipRegistering()) {
            if (!connected || !sameNetwork) {
                unRegistrar();
            }

            if (connected && !sameNetwork) {
                registrar();
            }
        } else if (connected) {
            registrar();
        }
    }

    /**
     * Delivers an event in a fixed order: local listeners first, then the conference service over
     * IPC, then call history. A RemoteException from the conference service is swallowed, so the
     * history update still runs.
     */
    public void onSipCallStatusChange(int callStatus, String callid) {
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((OnSipCallEventListener) l).onSipCallEvent(callStatus, callid);
            }
        }

        IConfService service = VideoBoxApplication.getInstance().getConfService();
        if (service != null) {
            try {
                service.onSipCallEvent(callStatus, callid);
            } catch (RemoteException e) {
                // ignore
            }
        }

        updateCallHistory(callStatus, callid);
    }

    /**
     * Builds a history record of type 3, taking number, id, direction (1 incoming, 2 outgoing) and
     * peer details from the active call item. State and time then depend on the event. Events not
     * listed here, such as Registered or In_Declining, still pass a record with no state or time
     * to addOrUpdateCallHistory.
     */
    private void updateCallHistory(int callStatus, String callid) {
        CallHistory history = new CallHistory();
        history.setType(3);
        if (mActiveCallItem != null) {
            history.setNumber(mActiveCallItem.getPeerNumber());
            history.setId(callid);
            if (mActiveCallItem.isIncomingCall()) {
                history.setDirection(1);
                history.setCallerDisplayName(mActiveCallItem.getPeerDisplayName());
                history.setCallerJid(mActiveCallItem.getCallID());
                history.setCallerUri(mActiveCallItem.getPeerURI());
            } else {
                history.setDirection(2);
                history.setCalleeDisplayName(mActiveCallItem.getPeerDisplayName());
                history.setCalleeJid(mActiveCallItem.getCallID());
                history.setCalleeUri(mActiveCallItem.getPeerURI());
            }
        }

        if (OnSipCallEventListener.Noti_SIP_Call_In_Accepting == callStatus ||
                OnSipCallEventListener.Noti_SIP_Call_Out_Accepted == callStatus) {
            history.setState(2);
            // This connect time is what getActivityCallTimeLong and the later hang-up branch
            // measure from.
            mActiveCallItem.setConnectTime(CmmTime.getMMNow());
            history.setTime(mActiveCallItem.getConnectTime());
        } else if (OnSipCallEventListener.Noti_SIP_Call_In_Declined == callStatus ||
                OnSipCallEventListener.Noti_SIP_Call_Out_Declined == callStatus) {
            // Clearing the connect time makes a later outgoing hang-up record state 3 instead of a
            // duration.
            mActiveCallItem.setConnectTime(0);
            history.setTime(CmmTime.getMMNow());
            history.setState(3);
        } else if (OnSipCallEventListener.Noti_SIP_Call_HangUp == callStatus) {
            // Hang-up of an incoming call records nothing here; incoming records come from
            // onCallIncoming and the accept and decline events.
            if (mActiveCallItem == null || mActiveCallItem.isIncomingCall()) {
                return;
            }

            // Example: connected at 1000 and hung up at 61000 (CmmTime.getMMNow units) records
            // state 2, time 1000 and length 60000. An outgoing call that never connected records
            // state 3 at the hang-up time.
            if (mActiveCallItem.getConnectTime() == 0) {
                history.setState(3);
                history.setTime(CmmTime.getMMNow());
            } else {
                history.setState(2);
                history.setTimeLong(CmmTime.getMMNow() - mActiveCallItem.getConnectTime());
                history.setTime(mActiveCallItem.getConnectTime());
            }
        } else if (OnSipCallEventListener.Noti_SIP_Call_Out_Busy == callStatus) {
            history.setTime(CmmTime.getMMNow());
            history.setState(3);
        } else if (OnSipCallEventListener.Noti_SIP_Call_In_Invitation == callStatus) {
            history.setTime(CmmTime.getMMNow());
            history.setState(1);
        } else if (OnSipCallEventListener.Noti_SIP_Call_Out_Ringing == callStatus) {
            history.setTime(CmmTime.getMMNow());
            history.setState(3);
        }

        CallHistoryMgr mgr = PTApp.getInstance().getCallHistoryMgr();
        if (mgr != null) {
            mgr.addOrUpdateCallHistory(history);
        }
    }

    /**
     * Tells the conference service whether a SIP call is ready; a RemoteException is ignored.
     */
    private void sendSipCallStatusToConf(boolean isCallReady) {
        IConfService service = VideoBoxApplication.getInstance().getConfService();
        if (service != null) {
            try {
                service.onSipStatusEvent(isCallReady);
            } catch (RemoteException e) {
                // ignore
            }
        }
    }

    /**
     * Refreshes the SIP settings from the profile at once and runs initSIPCall 500 ms later on
     * mHandler. The change flag returned by updateWebSIPConfiguration is not used here.
     */
    public void onZoomLoginFinished() {
        updateWebSIPConfiguration();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSIPCall();
            }
        }, 500);
    }

    /**
     * Hangs up first, while the assistant service can still take the request, then unregisters,
     * clears the configuration and stops the SIP service.
     */
    public void onZoomLogoutFinished() {
        hangupActiveCall();
        this.uninitSIPCall();
        if (mSIPConfiguration != null) {
            mSIPConfiguration.resetAll();
        }

        VideoBoxApplication.getInstance().stopSIPService();
    }

    public void onUserOptionUpdated() {
        boolean isUpdated = updateWebSIPConfiguration();
        onSipConfigurationUpdated(isUpdated);
    }

    /**
     * Re-initializes when the settings changed. It also does so when they did not change, SIP is
     * enabled and the status is 5, which onRegistrar sets after a failed registration, so a
     * profile update retries a failed registration.
     */
    public void onSipConfigurationUpdated(boolean isUpdated) {
        if (isUpdated) {
            reinitSIPCall();
        } else {
            if (isSipCallEnabled() && 5 == mServiceStatus) {
                reinitSIPCall();
            }
        }
    }

    /**
     * Registration is sent before the ready flag is set, so a reinitSIPCall during this call still
     * takes the full re-init path.
     */
    public void onSipCallServiceStarted() {
        SIPProcessMgr.getInstance().onSipCallServiceStarted();
        registrar();
        mIsCallServiceReady = true;
    }

    /**
     * When a call is active, it reports a hang-up, which also writes history using the active call
     * item, before that item is reset further down. Otherwise it tells the conference service that
     * SIP is not ready. It then restores audio, clears mute and status, publishes status 0 and
     * broadcasts UnRegistered.
     */
    public void onSipCallServiceStoped() {
        mIsCallServiceReady = false;
        if (isCallingOrInCall()) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, mActiveCallItem.getCallID());
        } else {
            sendSipCallStatusToConf(false);
        }

        rejoinConfAudioWhenSipCallEnded();
        resetAudioDevice();
        mIsMuted = false;
        mServiceStatus = 0;
        notifyWebSipStatus();
        notifySIPServiceStatus();
        if (mActiveCallItem != null) {
            mActiveCallItem.reset();
        }

        onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_UnRegistered, null);
        NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
    }

    /**
     * Returns early when SIP phone is disabled. On API level 23 and above it first asks the app to
     * request an exemption from battery optimization.
     */
    public void initSIPCall() {
        if (!isSipCallEnabled()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VideoBoxApplication.getInstance().requestIgnoreBatteryOptimization();
        }
        initModule();
    }

    public void uninitSIPCall() {
        unRegistrar();
        AssistantAppMgr.getInstance().uninitModule();
    }

    /**
     * Tears down before setting up, so calling it again does not leave a previous module in place;
     * the result of initSIPCallApi is not passed on.
     */
    public void initModule() {
        uninitModule();
        initSIPCallApi();
    }

    public void uninitModule() {
        uninitSIPCallApi();
    }

    public boolean initSIPCallApi() {
        AssistantAppMgr mgr = AssistantAppMgr.getInstance();
        if (!mgr.initAssistantApp()) {
            return false;
        }

        return true;
    }

    public boolean uninitSIPCallApi() {
        AssistantAppMgr mgr = AssistantAppMgr.getInstance();
        mgr.uninitModule();
        return true;
    }

    /**
     * With the service ready, only the registration is renewed using the current settings;
     * otherwise the module is torn down and initialized again.
     */
    public void reinitSIPCall() {
        if (mIsCallServiceReady) {
            unRegistrar();
            registrar();
        } else {
            uninitSIPCall();
            initSIPCall();
        }
    }

    /**
     * Returns without sending when SIP phone is disabled or when ag.a rejects the local IP or the
     * user name. The network type and IP are recorded before sending, even if the server instance
     * is null, so onNetworkState compares later changes against them.
     */
    public void registrar() {
        if (!isSipCallEnabled()) {
            return;
        }

        String localIP = y.c(VideoBoxApplication.getGlobalContext());
        if (ag.a(localIP)) {
            return;
        }

        if (ag.a(mSIPConfiguration.userName)) {
            return;
        }

        String regServer = mSIPConfiguration.regServerAddress;
        String user = mSIPConfiguration.userName;
        String userPwd = mSIPConfiguration.userPassword;
        String userName = mSIPConfiguration.userDisplayName;
        String domain = mSIPConfiguration.domain;
        String proxy = mSIPConfiguration.proxy;
        String authName = mSIPConfiguration.authName;
        int regExpire = mSIPConfiguration.registrationExpiry;

        mRegisteredType = y.b(VideoBoxApplication.getGlobalContext());
        mRegisteredIP = localIP;

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server != null) {
            server.sendSIPRegistrarRequestMessage(localIP, regServer,
                    mSIPConfiguration.protocol, user, userPwd, authName, userName,
                    domain, proxy, regExpire);
        }
    }

    /**
     * Any calling or in-call session is ended first with response 52 sent directly to the server,
     * so no HangUp event is broadcast from here. The registered markers are reset only when a
     * server instance exists.
     */
    public void unRegistrar() {
        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server != null) {
            if (isCallingOrInCall()) {
                server.sendSIPResposeCallRequestMessage(mActiveCallItem.getCallID(),
                        52, 1);
            }

            server.sendSIPUnRegistrarRequestMessage();
            mRegisteredType = 0;
            mRegisteredIP = "0.0.0.0";
        }
    }

    /**
     * Returns false when no call is in progress or the active call has no id; otherwise it ends
     * the call with response 52 through responseCall.
     */
    public boolean hangupActiveCall() {
        if (!isCallingOrInCall()) {
            return false;
        }

        if (mActiveCallItem == null || ag.a(mActiveCallItem.getCallID())) {
            return false;
        }

        return responseCall(mActiveCallItem.getCallID(), 52);
    }

    /**
     * Accepts only responses 1 through 52; for example, 0 or 53 returns false without sending
     * anything. The reason passed on is 0.
     */
    public boolean responseCall(String callID, int callResponse) {
        if (callResponse > 52 || callResponse <= 0) {
            return false;
        } else {
            return responseCallWithReason(callID, callResponse, 0);
        }
    }

    /**
     * An empty callID falls back to the active call's id. Responses 50, 51 and 52 broadcast
     * In_Accepting, In_Declining and HangUp before the request is sent, so listeners and history
     * see the event even if sending then fails. Other values are sent with no event.
     */
    public boolean responseCallWithReason(String callID, int callResponse, int reason) {
        if (ag.a(callID)) {
            if (mActiveCallItem != null) {
                callID = mActiveCallItem.getCallID();
            }
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server == null) {
            return false;
        }

        if (50 == callResponse) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_In_Accepting, callID);
        } else if (51 == callResponse) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_In_Declining, callID);
        } else if (52 == callResponse) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, callID);
        }

        return server.sendSIPResposeCallRequestMessage(callID, callResponse, reason);
    }

    /**
     * Requires SIP to be available, PTApp call status 0 and a non-empty number. The active call
     * item is filled in as outgoing with connect time 0 before anything is sent.
     */
    public boolean callPeer(String phoneNo) {
        if (!isSipAvailable() || PTApp.getInstance().getCallStatus() != 0) {
            return false;
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server == null) {
            return false;
        }

        if (ag.a(phoneNo)) {
            return false;
        }

        mActiveCallItem.setIsIncomingCall(false);
        mActiveCallItem.setPeerDisplayName(getDisplayNameBySipPhone(phoneNo));
        mActiveCallItem.setConnectTime(0);
        mActiveCallItem.setPeerNumber(phoneNo);
        Context context = VideoBoxApplication.getGlobalContext();
        boolean bResult = false;
        // On API level 23 and above without RECORD_AUDIO granted, only the in-call screen is
        // shown, with the extra true flag, and true is returned without sending the call request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context != null &&
                context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            SipInCallActivity.show(context, phoneNo, true);
            bResult = true;
        } else {
            // The in-call screen and notification appear only when the server accepted the
            // request.
            bResult = server.sendSIPCallPeerRequestMessage(phoneNo);
            if (bResult) {
                SipInCallActivity.show(context, phoneNo);
                NotificationMgr.showSipNotification(VideoBoxApplication.getGlobalContext());
            }
        }
        return bResult;
    }

    /**
     * Returns null for an empty number. It returns the number itself when there is no messenger or
     * no buddy with that SIP phone, and otherwise the buddy's screen name.
     */
    public String getDisplayNameBySipPhone(String phoneNo) {
        if (ag.a(phoneNo)) {
            return null;
        }

        PTApp ptapp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptapp.getZoomMessenger();
        if (zoomMessenger == null) {
            return phoneNo;
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithSipPhone(phoneNo);
            if (buddy == null) {
                return phoneNo;
            } else {
                return buddy.getScreenName();
            }
        }
    }

    /**
     * Result 0 is left alone; any other result is treated as a failed outgoing call and reported
     * as a hang-up of the active call.
     */
    public void onCallPeer(int result) {
        if (result == 0) {
            return;

        } else {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, mActiveCallItem.getCallID());
        }
    }

    /**
     * A null id makes responseCallWithReason use the active call's id.
     */
    public boolean acceptCall() {
        return acceptCall(null);
    }

    public boolean acceptCall(String callID) {
        return responseCall(callID, 50);
    }

    public boolean declineCall() {
        return declineCall(null);
    }

    /**
     * Declines the active call; autoDeclineCall and declineCall(String) reach the same private
     * method, and the flag passed to it does not affect what is sent.
     */
    public boolean autoDeclineCall() {
        return declineCall(null, true);
    }

    public boolean declineCall(String callID) {
        return declineCall(callID, false);
    }

    /**
     * An empty callID falls back to the active call's id. Response 51 is sent straight to the
     * server, so unlike responseCall with 51 no In_Declining event is broadcast and no history is
     * written from here.
     */
    private boolean declineCall(String callID, boolean isBusyDeclined) {
        if (ag.a(callID)) {
            callID = mActiveCallItem.getCallID();
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server == null) {
            return false;
        }

        if (!ag.a(callID)) {
            return server.sendSIPResposeCallRequestMessage(callID, 51, 0);
        } else {
            return false;
        }
    }

    /**
     * Returns 0 before the call connects; otherwise the time elapsed since the stored connect
     * time.
     */
    public long getActivityCallTimeLong() {
        if (mActiveCallItem == null || mActiveCallItem.getConnectTime() == 0) {
            return 0;
        }

        return CmmTime.getMMNow() - mActiveCallItem.getConnectTime();
    }

    public String getActiveCallId() {
        if (mActiveCallItem != null) {
            return mActiveCallItem.getCallID();
        }

        return null;
    }

    /**
     * Only sends the request; isCallMuted changes when onMuteCall reports the result. An empty id
     * falls back to the active call's id.
     */
    public boolean muteCall(String callID, boolean bMuted) {
        if (ag.a(callID)) {
            callID = mActiveCallItem.getCallID();
        }

        if (ag.a(callID)) {
            return false;
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server == null) {
            return false;
        }

        return server.sendSIPMuteCallRequestMessage(callID, bMuted);
    }

    public void onMuteCall(boolean bMuted) {
        mIsMuted = bMuted;
    }

    /**
     * Unlike muteCall, an empty callID is not replaced by the active call's id; it returns false.
     */
    public boolean sendDTMF(String callID, String dtmf) {
        if (ag.a(dtmf) || ag.a(callID)) {

            return false;
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server == null) {
            return false;
        }

        return server.sendSIPDTMFRequestMessage(callID, dtmf);
    }

    /**
     * A non-zero total means failure. A repeat failure with the same respCode and the same
     * non-empty description while the configuration status is already 5 is dropped, so listeners
     * are not told again. Example: total 1 with respCode 403 sets status 5, clears the registered
     * markers for the next network event, and makes needIputPassword true.
     */
    public void onRegistrar(int total, int respCode, String respDescription) {
        if (0 != total && 5 == mSIPConfiguration.status
                && respCode == mSIPConfiguration.respCode
                && !ag.a(respDescription) && ag.a(mSIPConfiguration.respDescription, respDescription)) {
            return;
        }

        boolean registered = 0 == total ? true : false;
        mSIPConfiguration.respCode = respCode;
        mSIPConfiguration.respDescription = respDescription;
        onSipCallStatusChange((registered ? OnSipCallEventListener.Noti_SIP_Call_Registered : OnSipCallEventListener.Noti_SIP_Call_UnRegistered), null);

        if (0 != total) {
            mServiceStatus = 5;
            notifyWebSipStatus();
            notifySIPServiceStatus();
            mRegisteredType = 0;
            mRegisteredIP = "0.0.0.0";
        } else {
            // Only status 5 moves to 6 on success, so a status such as 50 reported during a call
            // is kept.
            if (5 == mServiceStatus) {
                mServiceStatus = 6;
            }
            // notifyWebSipStatus just below copies mServiceStatus into this field, so it ends
            // equal to the service status.
            mSIPConfiguration.status = 6;
            notifyWebSipStatus();
            notifySIPServiceStatus();
        }
    }

    /**
     * Copies the service status into the configuration and then passes the whole configuration to
     * the messenger UI.
     */
    public void notifyWebSipStatus() {
        if (mSIPConfiguration == null) {
            return;
        }

        mSIPConfiguration.status = mServiceStatus;

        ZoomMessengerUI messengerUI = ZoomMessengerUI.getInstance();
        messengerUI.notifyWebSipStatus(mSIPConfiguration);
    }

    /**
     * Only syncs the configuration's status with mServiceStatus; it pushes nothing to the UI.
     */
    public void notifySIPServiceStatus() {
        if (mSIPConfiguration == null) {
            return;
        }

        mSIPConfiguration.status = mServiceStatus;
    }

    /**
     * Reads the call item's own status, not the service status. 15 is what onCallIncoming stores,
     * 20 is the OnCallStatusUpdate value that raises Out_Ringing, and 26 and 28 are the values
     * that raise Out_Accepted.
     */
    public boolean isInSIPCall() {
        if (mActiveCallItem == null || !isSipCallEnabled()) {
            return false;
        }

        int callStatus = mActiveCallItem.getCallStatus();
        return 15 == callStatus ||
                20 == callStatus ||
                26 == callStatus ||
                28 == callStatus;
    }

    /**
     * Uses the service status; 10 counts here but not in isInCall.
     */
    public boolean isCallingOrInCall() {
        return 50 == mServiceStatus ||
                20 == mServiceStatus ||
                10 == mServiceStatus;
    }

    public boolean isInCall() {
        return 50 == mServiceStatus ||
                20 == mServiceStatus;
    }

    /**
     * Status 29 and the call details are stored before the HangUp broadcast, so the history update
     * still finds the peer and direction. The item is reset afterwards, and status 50 drops back
     * to 6 so SIP stays available.
     */
    public void onCallTerminated(String callID, String phoneNo, String displayName,
                                 String peerURI,
                                 int statusCode, boolean isIncomingCall) {
        mActiveCallItem.updateCallWithParas(29,
                callID, phoneNo, displayName, peerURI, isIncomingCall);
        onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, callID);

        if (50 == mServiceStatus) {
            mServiceStatus = 6;
        }

        rejoinConfAudioWhenSipCallEnded();
        resetAudioDevice();
        aj.b();
        mActiveCallItem.reset();
        NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
        mIsMuted = false;
    }

    /**
     * A history entry is added for every incoming call, including those flagged invalid; invalid
     * calls stop right after it.
     */
    public void onCallIncoming(String callID, String phoneNo, String displayname,
                               String peerURI, boolean isValid) {
        CallHistoryMgr mgr = PTApp.getInstance().getCallHistoryMgr();
        if (mgr != null) {
            CallHistory history = new CallHistory(3, callID, displayname, phoneNo, callID, peerURI, null, null, null, CmmTime.getMMNow(), 1, 0, 1);
            mgr.addCallHistory(history);
        }

        if (!isValid) {
            return;
        }

        mActiveCallItem.updateCallWithParas(15,
                callID, phoneNo, displayname, peerURI, true);
        mActiveCallItem.setConnectTime(0);

        // When PTApp reports a non-zero call status, the new call is declined at once with no
        // invitation event or screen.
        if (PTApp.getInstance().getCallStatus() != 0) {
            autoDeclineCall();
        } else {
            NotificationMgr.showSipNotification(VideoBoxApplication.getGlobalContext());
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_In_Invitation, callID);
            SipInCallActivity.show(VideoBoxApplication.getGlobalContext(), displayname);
        }
    }

    private void showCallFailed() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            Toast.makeText(context, context.getString(k.zm_mm_msg_sip_call_failed_14480),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the new status in the active call item and then maps it to an event: 20 is ringing,
     * 22 is busy, 26 and 28 are accepted, and 5, 21, 23, 24 and 25 are declined. Any other status
     * only updates the item.
     */
    public void OnCallStatusUpdate(String callID, int callStatus, String phoneNo, String displayname,
                                   String peerURI,
                                   boolean isIncomingCall) {
        mActiveCallItem.updateCallWithParas(callStatus, callID, phoneNo, displayname, peerURI, isIncomingCall);
        switch (callStatus) {
            case 20:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Ringing, callID);
                break;

            case 22:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Busy, callID);
                NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
                break;

            // 24 shows the failure toast and then falls through into the declined handling below.
            case 24:
                showCallFailed();
                // falls through

            case 5:
            case 21:
            case 23:
            case 25:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Declined, callID);
                NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
                break;

            case 26:
            case 28:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Accepted, callID);
                break;

            default:
                break;
        }
    }

    /**
     * The Wi-Fi lock is taken only for status 50 on network type 1 and is released on any other
     * status. Status 5 returns before the configuration is touched, so its status field and
     * onCallEstablished are left alone.
     */
    public void OnSIPServiceStatusChanged(int status) {
        mServiceStatus = status;
        if (mWifiLock != null) {
            if (mServiceStatus == 50) {
                int networkType = y.b(VideoBoxApplication.getGlobalContext());
                if (networkType == 1 && !mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
            } else {
                if (mWifiLock.isHeld()) {
                    mWifiLock.release();
                }
            }
        }

        if (5 == mServiceStatus) {
            return;
        }

        mSIPConfiguration.status = status;

        if (50 == status) {
            onCallEstablished();
        }
        notifySIPServiceStatus();
    }

    /**
     * Tells the conference service a SIP call is ready and passes the current headset state, true
     * if either of the two HeadsetUtil checks is true, to the audio manager.
     */
    public void onCallEstablished() {
        sendSipCallStatusToConf(true);
        leaveConfAudioWhenSipCallReady();
        boolean hasPlugged = HeadsetUtil.a().e() || HeadsetUtil.a().f();
        SipAudioMgr.getInstance().notifyHeadsetStatusChanged(hasPlugged);
    }

    private void notifyConfToTurnOnOffAudioSession(boolean ignoreSpeakerAlwaysOn) {
    }

    public void leaveConfAudioWhenSipCallReady() {
        notifyConfToTurnOnOffAudioSession(false);
    }

    public void rejoinConfAudioWhenSipCallEnded() {
        notifyConfToTurnOnOffAudioSession(false);
    }

    public void resetAudioDevice() {
        SipAudioMgr.getInstance().resetAudioDevice();
    }

    public String getIPAddress() {
        return PTApp.getInstance().getMyLocalAddress();
    }

    public SipCallItem getActiveCallInfo() {
        return mActiveCallItem;
    }

    public SIPConfiguration getSipConfiguration() {
        return mSIPConfiguration;
    }

    /**
     * Returns false without changes when there is no profile or no SIP integration. The display
     * name is always refreshed but does not count as a change. The seven compared fields are then
     * overwritten and the expiry is fixed at 60. Example: only the password differs, so true is
     * returned and onSipConfigurationUpdated re-initializes.
     */
    public boolean updateWebSIPConfiguration() {
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile userProfile = ptApp.getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        PTAppProtos.SipPhoneIntegration webSIPConfiguration = userProfile.getSipPhoneIntegration();
        if (webSIPConfiguration == null) {
            return false;
        }

        if (mSIPConfiguration == null) {
            mSIPConfiguration = new SIPConfiguration();
        }

        boolean isUpdated = false;
        mSIPConfiguration.userDisplayName = userProfile.getUserName();
        if (!ag.a(mSIPConfiguration.userName, webSIPConfiguration.getUserName())
                || !ag.a(mSIPConfiguration.domain, webSIPConfiguration.getDomain())
                || !ag.a(mSIPConfiguration.userPassword, webSIPConfiguration.getPassword())
                || !ag.a(mSIPConfiguration.authName, webSIPConfiguration.getAuthoriztionName())
                || !ag.a(mSIPConfiguration.regServerAddress, webSIPConfiguration.getRegisterServer())
                || !ag.a(mSIPConfiguration.proxy, webSIPConfiguration.getProxyServer())
                || mSIPConfiguration.protocol != webSIPConfiguration.getProtocol()) {
            isUpdated = true;
        }

        mSIPConfiguration.userName = webSIPConfiguration.getUserName();
        mSIPConfiguration.domain = webSIPConfiguration.getDomain();
        mSIPConfiguration.userPassword = webSIPConfiguration.getPassword();
        mSIPConfiguration.authName = webSIPConfiguration.getAuthoriztionName();
        mSIPConfiguration.regServerAddress = webSIPConfiguration.getRegisterServer();
        mSIPConfiguration.proxy = webSIPConfiguration.getProxyServer();
        mSIPConfiguration.registrationExpiry = 60;
        mSIPConfiguration.protocol = webSIPConfiguration.getProtocol();

        return isUpdated;
    }

    public boolean isSipCallEnabled() {
        if (!PTApp.getInstance().isSipPhoneEnabled()) {
            return false;
        }

        return true;
    }

    /**
     * Null when SIP phone is disabled; otherwise the configured user name.
     */
    public String getMyselfSipNo() {
        if (!isSipCallEnabled()) {
            return null;
        }
        return mSIPConfiguration.userName;
    }

    /**
     * Requires the assistant service; statuses 6 and 50 count as available, while 4 and 5 do not.
     */
    public boolean isSipAvailable() {
        AssistantAppMgr mgr = AssistantAppMgr.getInstance();
        if (!mgr.isAssistantServiceAvailable()) {
            return false;
        }

        return mServiceStatus >= 6;
    }

    public boolean isSipRegistering() {
        AssistantAppMgr mgr = AssistantAppMgr.getInstance();
        if (!mgr.isAssistantServiceAvailable()) {
            return false;
        }

        return mServiceStatus == 4;
    }

    /**
     * Only failures are forwarded, with result used as both total and respCode; success waits for
     * the registrar notification.
     */
    public void onSIPRegistrarResponse(int result) {
        if (result != 0) {
            this.onRegistrar(result, result, "Register failed");
        }
    }

    public void onSIPOnRegistrarNotification(int errCode, int respCode, String respDesc) {
        this.onRegistrar(errCode, respCode, respDesc);
    }

    /**
     * On event 22, when PTApp reports a non-zero call status during a SIP call, the SIP call is
     * hung up.
     */
    @Override
    public void onPTAppEvent(int eventID, long param) {
        switch (eventID) {
            case 22: {
                PTApp ptApp = PTApp.getInstance();
                if (ptApp.getCallStatus() != 0) {
                    if (isInSIPCall()) {
                        hangupActiveCall();
                    }
                }
                break;
            }
        }
    }

    /**
     * True when the last registration response code was 401, 403 or 407; PasswordInputDialog.show
     * does nothing otherwise.
     */
    public boolean needIputPassword() {
        if (mSIPConfiguration == null) {
            return false;
        }

        return mSIPConfiguration.respCode == 403
                || mSIPConfiguration.respCode == 401
                || mSIPConfiguration.respCode == 407;
    }

    @Override
    public void onActivityMoveToFront(ZMActivity paramZMActivity) {

    }

    @Override
    public void onUIMoveToBackground() {

    }

    @Override
    public void onDataNetworkStatusChanged(boolean active) {

    }

    @Override
    public void onUserActivityOnUI() {

    }

    /**
     * Event codes passed to onSipCallEvent; implementations receive them once registered through
     * addListener.
     */
    public interface OnSipCallEventListener extends r {
        static final int Noti_SIP_Call_Registered = 1;
        static final int Noti_SIP_Call_UnRegistered = 2;
        static final int Noti_SIP_Call_In_Invitation = 3;
        static final int Noti_SIP_Call_In_Accepting = 4;
        static final int Noti_SIP_Call_In_Declining = 5;
        static final int Noti_SIP_Call_In_Accepted = 6;
        static final int Noti_SIP_Call_In_Declined = 7;
        static final int Noti_SIP_Call_Out_Accepted = 8;
        static final int Noti_SIP_Call_Out_Declined = 9;
        static final int Noti_SIP_Call_Out_Busy = 10;
        static final int Noti_SIP_Call_HangUp = 11;
        static final int Noti_SIP_Call_Out_Ringing = 12;

        void onSipCallEvent(int callStatus, String callid);
    }

    /**
     * Non-cancelable password prompt. It listens for registrar notifications from construction
     * until onDestroy and dismisses itself once SIP becomes available after a new registration.
     */
    public static class PasswordInputDialog extends d {
        private EditText mEdtPassword;
        private Button mPositiveButton;
        private OnCancelClickListener mOnCancelClickListener;

        public interface OnCancelClickListener {
            void OnCancelClick();
        }

        /**
         * Finds a dialog already shown under the class-name tag used by show; null if there is
         * none.
         */
        public static PasswordInputDialog getPasswordInputDialog(FragmentActivity fragmentActivity) {
            if (fragmentActivity == null) {
                return null;
            }

            PasswordInputDialog dialog = (PasswordInputDialog) fragmentActivity.getSupportFragmentManager().
                    findFragmentByTag(PasswordInputDialog.class.getName());

            return dialog;
        }

        /**
         * Returns null, showing nothing, unless the last response code calls for a password. The
         * class-name tag lets getPasswordInputDialog find the dialog later.
         */
        public static PasswordInputDialog show(ZMActivity activity) {
            if (activity == null) {
                return null;
            }

            if (!SipCallManager.getInstance().needIputPassword()) {
                return null;
            }

            PasswordInputDialog dialog = new PasswordInputDialog();
            Bundle args = new Bundle();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), PasswordInputDialog.class.getName());

            return dialog;
        }

        public PasswordInputDialog() {
            super();

            ZoomAssistantIPCMessageUI.getInstance().addListener(mListener);
            setCancelable(false);
        }

        public void setOnCancelClick(OnCancelClickListener cl) {
            mOnCancelClickListener = cl;
        }

        /**
         * The dialog is built before onStart, so the positive button can be fetched here; it
         * starts enabled only if the field already holds text.
         */
        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                mPositiveButton = ((g) dialog).a(DialogInterface.BUTTON_POSITIVE);
                if (mPositiveButton != null) {
                    mPositiveButton.setEnabled(mEdtPassword.length() > 0);
                }
            }
        }

        @Override
        public void onDestroy() {
            ZoomAssistantIPCMessageUI.getInstance().removeListener(mListener);
            super.onDestroy();
        }

        /**
         * Any registrar notification closes the dialog once isSipAvailable is true; a notification
         * that leaves SIP unavailable keeps it open.
         */
        private ZoomAssistantIPCMessageUI.IZoomAssistantIPCMessageUIListener mListener =
                new ZoomAssistantIPCMessageUI.SimpleZoomAssistantIPCMessageUIListener() {
                    @Override
                    public void HandleSIPOnRegistrarNotification(int total, int respCode, String respDesc) {
                        SipCallManager mgr = SipCallManager.getInstance();
                        if (mgr.isSipAvailable()) {
                            dismiss();
                        }
                    }
                };

        /**
         * Builds the view with a password field, a cancel button that calls the optional listener,
         * and an OK button. The text watcher enables OK only while the field is non-empty.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), h.zm_sip_input_passwd, null);
            mEdtPassword = (EditText) view.findViewById(f.edtPassword);
            mEdtPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button is set in onStart, so text changes before then only skip the
                    // enablement.
                    if (mPositiveButton == null)
                        return;
                    mPositiveButton.setEnabled(s.length() > 0);
                }
            });
            return new g.a_2(getActivity())
                    .c(k.zm_lbl_sip_wrong_passwd_title_25326)
                    .b(view)
                    .a(k.zm_btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (mOnCancelClickListener != null)
                                        mOnCancelClickListener.OnCancelClick();

                                    aj.a(getActivity(), mEdtPassword);
                                }
                            })
                    .c(k.zm_btn_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    if (mEdtPassword == null)
                                        return;
                                    String password = mEdtPassword.getText().toString();
                                    // An empty password is ignored and the dialog stays open.
                                    if (TextUtils.isEmpty(password)) return;
                                    doSipRegister(password);

                                    aj.a(getActivity(), mEdtPassword);
                                }
                            }).a();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        /**
         * Stores the password only in the in-memory configuration and sends a registration; the
         * dialog closes when the resulting notification shows SIP available.
         */
        private void doSipRegister(String sipPassword) {
            SipCallManager sipCallManager = SipCallManager.getInstance();
            sipCallManager.getSipConfiguration().userPassword = sipPassword;
            sipCallManager.registrar();
        }
    }
}
