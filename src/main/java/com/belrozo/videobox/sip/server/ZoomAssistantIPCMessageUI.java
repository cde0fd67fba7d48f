/*
 * Keeps one shared instance linked to a native object, whose handle comes from nativeInit and is
 * released by nativeUninit when the instance is finalized. Each protected handler method is an
 * event entry point. It calls its private Impl twin inside a catch of Throwable that passes any
 * failure to the default uncaught exception handler. Some Impl twins first update SipCallManager
 * or AssistantAppMgr, then every Impl twin calls the matching callback on each entry of
 * mListenerList in array order. Callers register through addListener and removeListener, and can
 * extend SimpleZoomAssistantIPCMessageUIListener to override only the callbacks they need.
 */
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.util.r;
import us.zoom.androidlib.util.x;

/**
 * The constructor is private, so getInstance is the only way to obtain an object, and all callers
 * share it.
 */
public class ZoomAssistantIPCMessageUI {
    private static final String TAG = "ZoomAssistantIPCMessageUI";

    /**
     * Created on the first getInstance call; nothing in this class sets it back to null.
     */
    private static ZoomAssistantIPCMessageUI instance = null;

    /**
     * Each entry is cast to IZoomAssistantIPCMessageUIListener during dispatch, and addListener
     * accepts only that type.
     */
    private x mListenerList = new x();

    /**
     * pointer to the native object
     */
    private long mNativeHandle = 0;

    /**
     * Native setup is tried at once. If it fails, the object is still built with a zero handle,
     * and getInstance tries again.
     */
    private ZoomAssistantIPCMessageUI() {
        init();
    }

    /**
     * Synchronized on the class, so concurrent first calls create exactly one instance. Every call
     * retries init while the handle is 0. For example, if the constructor's nativeInit throws,
     * init runs again here; if that also fails, the caller still gets the instance and
     * getNativeHandle() returns 0. A later call will try again.
     */
    public synchronized static ZoomAssistantIPCMessageUI getInstance() {
        if (instance == null) {
            instance = new ZoomAssistantIPCMessageUI();
        }
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    /**
     * check if native object is initialized
     */
    private boolean initialized() {
        // Zero is the only value treated as having no native object. A nativeInit that returns 0
        // therefore counts as a failure, and getInstance retries it.
        return mNativeHandle != 0;
    }

    /**
     * Any Throwable from nativeInit is swallowed, such as UnsatisfiedLinkError when the native
     * method is not linked. The field is then left unchanged, which is 0 on every path that calls
     * init here.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the stored handle without attempting init, so it can be 0 when every native setup
     * attempt has failed.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }
    /**
     * Calls nativeUninit only when a handle was obtained, then runs Object's finalization. This
     * happens only when the garbage collector reclaims the object, and the static instance field
     * keeps the shared object reachable.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }

        super.finalize();
    }

    /**
     * A null listener is ignored here, before the list is touched.
     */
    public void addListener(IZoomAssistantIPCMessageUIListener l) {
        if (l == null) {
            return;
        }

        // Matches by identity (==), not equals(). If the same object is already present, it is
        // removed through removeListener before being added again below.
        r[] listeners = mListenerList.a();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((IZoomAssistantIPCMessageUIListener)listeners[i]);
            }
        }

        mListenerList.a(l);
    }

    /**
     * Hands l to the list without the null check that addListener performs.
     */
    public void removeListener(IZoomAssistantIPCMessageUIListener l) {
        mListenerList.b(l);
    }

    /**
     * Every protected handler below follows this pattern. Anything thrown by SipCallManager,
     * AssistantAppMgr or a listener is routed to the default uncaught exception handler rather
     * than propagating to the caller. A throw ends the dispatch at that point, so listeners later
     * in the array miss that event.
     */
    protected void HandleCECLoadResponseMessage(boolean isSuccess) {
        try {

            HandleCECLoadResponseMessageImpl(isSuccess);
        }
        catch (Throwable e) {
            // Uses the process-wide default handler, not the current thread's own handler, so a
            // handler set with setUncaughtExceptionHandler on this thread is not consulted.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Fetches the listener array again for each event, skips the loop when the result is null, and
     * calls each entry in order. CEC results go only to listeners.
     */
    private void HandleCECLoadResponseMessageImpl(boolean isSuccess) {
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleCECLoadResponseMessage(isSuccess);
            }
        }
    }

    protected void HandleCECUnloadResponseMessage(boolean isSuccess) {
        try {

            HandleCECUnloadResponseMessageImpl(isSuccess);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Same dispatch as the load case, with the unload result flag passed through unchanged.
     */
    private void HandleCECUnloadResponseMessageImpl(boolean isSuccess) {
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleCECUnloadResponseMessage(isSuccess);
            }
        }
    }

    protected void HandleCECPowerOnResponseMessage(boolean isSuccess) {
        try {

            HandleCECPowerOnResponseMessageImpl(isSuccess);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Listeners are the only recipients of the power-on result; no manager is updated first.
     */
    private void HandleCECPowerOnResponseMessageImpl(boolean isSuccess) {
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleCECPowerOnResponseMessage(isSuccess);
            }
        }
    }

    protected void HandleCECStandbyResponseMessage(boolean isSuccess) {
        try {

            HandleCECStandbyResponseMessageImpl(isSuccess);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Same listener-only dispatch for the standby result.
     */
    private void HandleCECStandbyResponseMessageImpl(boolean isSuccess) {
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleCECStandbyResponseMessage(isSuccess);
            }
        }
    }

    protected void HandleSIPRegistrarResponse(int dwStatusIndex) {
        try {

            HandleSIPRegistrarResponseImpl(dwStatusIndex);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPRegistrarResponseImpl(int dwStatusIndex) {
        // SipCallManager is updated before any listener runs, so a listener that queries it during
        // this callback already sees the new registrar status. If this call throws, no listener is
        // notified.
        SipCallManager.getInstance().onSIPRegistrarResponse(dwStatusIndex);

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPRegistrarResponse(dwStatusIndex);
            }
        }
    }

    protected void HandleSIPOnRegistrarNotification(int notificationCode, int isSuccess, String userdata) {
        try {

            HandleSIPOnRegistrarNotificationImpl(notificationCode, isSuccess, userdata);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPOnRegistrarNotificationImpl(int notificationCode, int isSuccess, String userdata) {
        // isSuccess is an int here, not a boolean, and is passed through untouched to both
        // SipCallManager and the listeners, along with userdata.
        SipCallManager.getInstance().onSIPOnRegistrarNotification(notificationCode, isSuccess, userdata);

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPOnRegistrarNotification(notificationCode, isSuccess, userdata);
            }
        }
    }

    protected void HandleSIPConfigureAudioResponse(int dwStatusIndex) {
        try {

            HandleSIPConfigureAudioResponseImpl(dwStatusIndex);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPConfigureAudioResponseImpl(int dwStatusIndex) {

        // Unlike the registrar events, this goes only to listeners; SipCallManager is not told
        // about audio configuration results.
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPConfigureAudioResponse(dwStatusIndex);
            }
        }
    }

    protected void HandleSIPResponseCallResponse(int dwStatusIndex) {
        try {

            HandleSIPResponseCallResponseImpl(dwStatusIndex);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPResponseCallResponseImpl(int dwStatusIndex) {

        // Listener-only dispatch; SipCallManager does not receive this status index.
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPResponseCallResponse(dwStatusIndex);
            }
        }
    }

    protected void HandleSIPCallPeerResponse(int dwStatusIndex) {
        try {

            HandleSIPCallPeerResponseImpl(dwStatusIndex);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPCallPeerResponseImpl(int dwStatusIndex) {
        // SipCallManager records the call-peer status first. The listeners are reached only if
        // onCallPeer returns normally.
        SipCallManager.getInstance().onCallPeer(dwStatusIndex);

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPCallPeerResponse(dwStatusIndex);
            }
        }
    }

    protected void HandleSIPMuteCallResponse(boolean isSuccess) {
        try {

            HandleSIPMuteCallResponseImpl(isSuccess);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPMuteCallResponseImpl(boolean isSuccess) {
        // SipCallManager is told the mute result before listeners, so its state is already updated
        // when they run.
        SipCallManager.getInstance().onMuteCall(isSuccess);

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPMuteCallResponse(isSuccess);
            }
        }
    }

    protected void HandleSIPDTMFResponse(int dwStatusIndex) {
        try {

            HandleSIPDTMFResponseImpl(dwStatusIndex);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPDTMFResponseImpl(int dwStatusIndex) {

        // DTMF results go only to listeners, with the status index unchanged.
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener) l).HandleSIPDTMFResponse(dwStatusIndex);
            }
        }
    }

    protected void HandleSIPOnCallStatusUpdateNotification(final String callID, final int nCallStatus, final String dialNumber, final String fromDisplayName, final String toDisplayName, final boolean fromExternal) {
        try {

            HandleSIPOnCallStatusUpdateNotificationImpl( callID, nCallStatus, dialNumber, fromDisplayName, toDisplayName, fromExternal);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPOnCallStatusUpdateNotificationImpl(String callID, int nCallStatus, String dialNumber, String fromDisplayName, String toDisplayName, boolean fromExternal) {
        
        // Arguments are passed in the same order the listener callback takes them. SipCallManager
        // sees the status update before any listener does.
        SipCallManager.getInstance().OnCallStatusUpdate(callID,nCallStatus,dialNumber,fromDisplayName,toDisplayName,fromExternal);

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnCallStatusUpdateNotification(callID,nCallStatus,dialNumber,fromDisplayName,toDisplayName,fromExternal);
            }
        }
    }

    protected void HandleSIPOnCallTerminatedNotification(final String entryID, final String dialNumber, final String remotePartyNumber,
                                                                final String phoneCalleeName, final int nStatusCode, final boolean bCallParkOnHoldExpired) {
        try {

            HandleSIPOnCallTerminatedNotificationImpl(entryID,dialNumber,remotePartyNumber,phoneCalleeName,nStatusCode,bCallParkOnHoldExpired);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPOnCallTerminatedNotificationImpl(String entryID, String dialNumber, String remotePartyNumber, String phoneCalleeName, int nStatusCode, boolean bCallParkOnHoldExpired){
        
        // SipCallManager handles termination first, with the same six arguments the listeners
        // receive afterwards, including the bCallParkOnHoldExpired flag.
        SipCallManager.getInstance().onCallTerminated(entryID,dialNumber,remotePartyNumber,phoneCalleeName,nStatusCode,bCallParkOnHoldExpired);
        
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnCallTerminatedNotification(entryID,dialNumber,remotePartyNumber,phoneCalleeName,nStatusCode,bCallParkOnHoldExpired);
            }
        }
    }

    protected void HandleSIPOnCallIncomingNotification(final String entryID, final String dialNumber, final String remotePartyNumber,
                                                              final String phoneCalleeName, final boolean bIsGroupCall) {
        try {
            HandleSIPOnCallIncomingNotificationImpl(entryID,dialNumber,remotePartyNumber,phoneCalleeName,bIsGroupCall);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPOnCallIncomingNotificationImpl(String entryID, String dialNumber, String remotePartyNumber, String phoneCalleeName, boolean bIsGroupCall){
        
        
        // SipCallManager receives the incoming call before the listeners. An exception here means
        // no listener learns of the call.
        SipCallManager.getInstance().onCallIncoming(entryID,dialNumber,remotePartyNumber,phoneCalleeName,bIsGroupCall);

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnCallIncomingNotification(entryID,dialNumber,remotePartyNumber,phoneCalleeName,bIsGroupCall);
            }
        }
    }

    protected void HandleSIPOnSIPServiceStatusChangedNotification(final int notificationCode) {
        try {

            HandleSIPOnSIPServiceStatusChangedNotificationImpl(notificationCode);
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleSIPOnSIPServiceStatusChangedNotificationImpl(int notificationCode){

        // SipCallManager is updated first, then each listener receives the same notificationCode.
        SipCallManager.getInstance().OnSIPServiceStatusChanged(notificationCode);
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnSIPServiceStatusChangedNotification(notificationCode);
            }
        }
    }

    protected void OnChannelError() {
        try {

            OnChannelErrorImpl();
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnChannelErrorImpl(){

        // Channel errors carry no arguments and go only to listeners.
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).OnChannelError();
            }
        }
    }

    /**
     * the assistant process has started.
     */
    protected void HandleAssistantProcessStart() {
        try {

            HandleAssistantProcessStartImpl();
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleAssistantProcessStartImpl(){
        // Start is reported only to listeners; AssistantAppMgr is not called here, unlike the stop
        // case.
        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).HandleAssistantProcessStart();
            }
        }
    }

    /**
     * the assistant process has stopped.
     */
    protected void HandleAssistantProcessStop() {
        try {


            HandleAssistantProcessStopImpl();
        }
        catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    private void HandleAssistantProcessStopImpl(){

        // The assistant service is stopped before any listener hears of the stop. If
        // stopAssistantService throws, no listener is notified.
        AssistantAppMgr.getInstance().stopAssistantService();

        r[] listeners = mListenerList.a();
        if (listeners != null) {
            for (r l : listeners) {
                ((IZoomAssistantIPCMessageUIListener)l).HandleAssistantProcessStop();
            }
        }
    }

    /**
     * Its return value becomes mNativeHandle. Zero is treated as failure by initialized(), which
     * makes getInstance retry.
     */
    private native long nativeInit();

    /**
     * Called only from finalize, and only with a non-zero handle previously returned by
     * nativeInit.
     */
    private native void nativeUninit(long nativeHandle);

    /**
     * The callbacks match the class's protected handler methods one for one, with the same
     * parameter lists, so each event reaches listeners with exactly the values the handler
     * received.
     */
    public interface IZoomAssistantIPCMessageUIListener extends r {
        /**
         * the assistant process has started.
         */
        public void HandleAssistantProcessStart();

        /**
         * the assistant process has stopped.
         */
        public void HandleAssistantProcessStop();

        /**
         * isSuccess is forwarded exactly as the load handler received it.
         */
        public void HandleCECLoadResponseMessage(boolean isSuccess);

        public void HandleCECUnloadResponseMessage(boolean isSuccess);

        public void HandleCECPowerOnResponseMessage(boolean isSuccess);

        public void HandleCECStandbyResponseMessage(boolean isSuccess);

        /**
         * dwStatusIndex is an int passed through unchanged; this class gives it no meaning of its
         * own.
         */
        public void HandleSIPRegistrarResponse(int dwStatusIndex);

        /**
         * isSuccess is an int here, while the CEC and mute callbacks use boolean; implementations
         * must interpret the int themselves.
         */
        public void HandleSIPOnRegistrarNotification(int notificationCode, int isSuccess, String userdata);

        public void HandleSIPConfigureAudioResponse(int dwStatusIndex);

        public void HandleSIPResponseCallResponse(int dwStatusIndex);

        public void HandleSIPCallPeerResponse(int dwStatusIndex);

        public void HandleSIPMuteCallResponse(boolean isSuccess);

        public void HandleSIPDTMFResponse(int dwStatusIndex);

        /**
         * Listeners run after SipCallManager.OnCallStatusUpdate has already seen the same values.
         */
        public void HandleSIPOnCallStatusUpdateNotification(String callID, int nCallStatus, String dialNumber, String fromDisplayName, String toDisplayName, boolean fromExternal);

        public void HandleSIPOnCallTerminatedNotification(String entryID, String dialNumber, String remotePartyNumber,
                                                          String phoneCalleeName, int nStatusCode, boolean bCallParkOnHoldExpired);

        public void HandleSIPOnCallIncomingNotification(String entryID, String dialNumber, String remotePartyNumber,
                                                        String phoneCalleeName, boolean bIsGroupCall);

        public void HandleSIPOnSIPServiceStatusChangedNotification(int notificationCode);

        /**
         * Takes no arguments, so implementations learn only that an error occurred.
         */
        public void OnChannelError();
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it handles and
     * inherits no-ops for the rest. It is abstract, so it must be subclassed before use.
     */
    public abstract static class SimpleZoomAssistantIPCMessageUIListener implements ZoomAssistantIPCMessageUI.IZoomAssistantIPCMessageUIListener {

        public void HandleAssistantProcessStart(){};

        public void HandleAssistantProcessStop(){};

        public void HandleCECLoadResponseMessage(boolean isSuccess){};

        public void HandleCECUnloadResponseMessage(boolean isSuccess){};

        public void HandleCECPowerOnResponseMessage(boolean isSuccess){};

        public void HandleCECStandbyResponseMessage(boolean isSuccess){};

        public void HandleSIPRegistrarResponse(int dwStatusIndex){};

        public void HandleSIPOnRegistrarNotification(int notificationCode, int isSuccess, String userdata){};

        public void HandleSIPConfigureAudioResponse(int dwStatusIndex){};

        public void HandleSIPResponseCallResponse(int dwStatusIndex){};

        public void HandleSIPCallPeerResponse(int dwStatusIndex){};

        public void HandleSIPMuteCallResponse(boolean isSuccess){};

        public void HandleSIPDTMFResponse(int dwStatusIndex){};

        public void HandleSIPOnCallStatusUpdateNotification(String callID, int nCallStatus, String dialNumber, String fromDisplayName, String toDisplayName, boolean fromExternal){};

        public void HandleSIPOnCallTerminatedNotification(String entryID, String dialNumber, String remotePartyNumber,
                                                          String phoneCalleeName, int nStatusCode, boolean bCallParkOnHoldExpired){};

        public void HandleSIPOnCallIncomingNotification(String entryID, String dialNumber, String remotePartyNumber,
                                                        String phoneCalleeName, boolean bIsGroupCall){};

        /**
         * The parameter name differs from the interface's notificationCode. Overrides match by
         * signature, so this still implements the interface method and receives the same value.
         */
        public void HandleSIPOnSIPServiceStatusChangedNotification(int nsipservicestatus){};

        public void OnChannelError(){};

    }
}
