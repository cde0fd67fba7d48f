/*
 * Holds the settings for opening a media connection, gathered through the nested Builder and
 * copied field by field into a config object when build() is called. Callers chain Builder setters
 * in any order and then call build(). The config offers only getters, so its values cannot be
 * changed through this class once it is built. Fields that are never set keep the Builder's
 * defaults, and object fields left unset stay null.
 */
package com.obravex.mediasdk.connection;

import android.content.Context;

import com.obravex.mediasdk.render.AMRTCEglBase;

import java.util.List;

import okhttp3.OkHttpClient;

public class AMRTCMediaConnectionConfig {

    /**
     * Null unless Builder.context() was called; nothing in this class checks for null.
     */
    private Context context;
    private OkHttpClient okHttpClient;
    private AMRTCMediaConnectionMode mediaConnectionMode;

    private String mediaConfigs;
    private String clientType;
    private List<String> subscribeIds;

    private AMRTCEglBase eglBase;
    private boolean captureToTexture;
    private boolean useSimulcast;
    private boolean dataChannelFlag;
    private boolean enableVideoHwAcceleration;
    private boolean useSpeakerLouder;
    private boolean enableAudioProximity;
    private boolean isCongressMode;
    private boolean isOpenMic;
    private boolean isAudioEnable;
    private boolean enableSubscribeLimit;
    private boolean enableLogger;
    private boolean enableBWE;


    /**
     * Private, so instances come only from Builder.build(). It copies every Builder field, so the
     * result reflects the Builder's state at the moment build() runs. Object fields such as
     * subscribeIds and okHttpClient are shared by reference.
     */
    private AMRTCMediaConnectionConfig(Builder builder) {
        this.useSimulcast = builder.useSimulcast;
        this.dataChannelFlag = builder.dataChannelFlag;
        this.mediaConnectionMode = builder.mediaConnectionMode;
        this.enableVideoHwAcceleration = builder.enableVideoHwAcceleration;
        this.eglBase = builder.eglBase;
        this.context = builder.context;
        this.captureToTexture = builder.captureToTexture;
        this.useSpeakerLouder = builder.useSpeakerLouder;
        this.enableAudioProximity = builder.enableAudioProximity;
        this.isCongressMode = builder.isCongressMode;
        this.okHttpClient = builder.okHttpClient;

        this.subscribeIds = builder.subscribeIds;
        this.enableSubscribeLimit = builder.enableSubscribeLimit;
        this.isOpenMic = builder.isOpenMic;
        this.isAudioEnable = builder.isAudioEnable;
        this.clientType = builder.clientType;
        this.mediaConfigs = builder.mediaConfigs;
        this.enableBWE = builder.enableBWE;

        this.enableLogger = builder.enableLogger;
    }

    public String getClientType() {
        return clientType;
    }

    public Context getContext() {
        return context;
    }

    public AMRTCEglBase getEglBase() {
        return eglBase;
    }


    public String getMediaConfigs() {
        return mediaConfigs;
    }

    public AMRTCMediaConnectionMode getMediaConnectionMode() {
        return mediaConnectionMode;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Returns the same list instance that was passed to the Builder, since no copy is made
     * anywhere in this class, so later edits to that list show up here.
     */
    public List<String> getSubscribeIds() {
        return subscribeIds;
    }

    public boolean isAudioEnable() {
        return isAudioEnable;
    }

    public boolean isCaptureToTexture() {
        return captureToTexture;
    }

    public boolean isCongressMode() {
        return isCongressMode;
    }

    public boolean isDataChannelFlag() {
        return dataChannelFlag;
    }

    public boolean isEnableAudioProximity() {
        return enableAudioProximity;
    }

    public boolean isEnableBWE() {
        return enableBWE;
    }

    public boolean isEnableSubscribeLimit() {
        return enableSubscribeLimit;
    }

    public boolean isEnableVideoHwAcceleration() {
        return enableVideoHwAcceleration;
    }

    /**
     * Reports the enableLogger field; this getter's name differs from both the field and the
     * Builder setter enableLogger().
     */
    public boolean isLoggerEnable() {
        return enableLogger;
    }

    public boolean isOpenMic() {
        return isOpenMic;
    }

    public boolean isUseSimulcast() {
        return useSimulcast;
    }

    public boolean isUseSpeakerLouder() {
        return useSpeakerLouder;
    }

    /**
     * Mutable collector of connection settings. Each setter overwrites one field and returns this
     * for chaining. No setter validates its argument, so null or conflicting values pass straight
     * into build().
     */
    public static final class Builder {
        private Context context;

        private OkHttpClient okHttpClient;
        /**
         * Defaults to client mode; passing null to mediaConnectionMode() replaces this default
         * with null.
         */
        private AMRTCMediaConnectionMode mediaConnectionMode = AMRTCMediaConnectionMode.AMRTCMediaConnectionModeClient;

        private String mediaConfigs;//媒体配置，可为空
        /**
         * Used unless clientType() is called; clientType(null) leaves the field null rather than
         * restoring this value.
         */
        private String clientType = "Android_mediaSDK";//默认
        private List<String> subscribeIds;//媒体订阅，可为空

        /**
         * Has no default and stays null unless eglBase() is called.
         */
        private AMRTCEglBase eglBase;
        /**
         * Eight flags default to true (captureToTexture, useSimulcast, dataChannelFlag,
         * useSpeakerLouder, enableAudioProximity, isOpenMic, isAudioEnable, enableBWE), so a
         * caller must pass false explicitly to turn any of them off.
         */
        private boolean captureToTexture = true;
        private boolean useSimulcast = true;
        private boolean dataChannelFlag = true;
        /**
         * Left at Java's default of false, like enableSubscribeLimit; isCongressMode and
         * enableLogger are also false, but set explicitly.
         */
        private boolean enableVideoHwAcceleration;
        private boolean useSpeakerLouder = true;
        private boolean enableAudioProximity = true;
        private boolean isCongressMode = false;
        private boolean isOpenMic = true;
        private boolean isAudioEnable = true;
        private boolean enableSubscribeLimit;
        private boolean enableLogger = false;
        private boolean enableBWE = true;

        public Builder() {
        }

        /**
         * Can be called more than once, and each call makes a new config from the current values,
         * so setters called afterwards affect only later builds. For example, build(), then
         * useSimulcast(false), then build() gives a first config with useSimulcast true and a
         * second with it false.
         */
        public AMRTCMediaConnectionConfig build() {
            return new AMRTCMediaConnectionConfig(this);
        }

        public Builder captureToTexture(boolean captureToTexture) {
            this.captureToTexture = captureToTexture;
            return this;
        }

        public Builder clientType(String clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder dataChannelFlag(boolean dataChannelFlag) {
            this.dataChannelFlag = dataChannelFlag;
            return this;
        }

        public Builder eglBase(AMRTCEglBase eglBase) {
            this.eglBase = eglBase;
            return this;
        }

        public Builder enableAudioProximity(boolean enableAudioProximity) {
            this.enableAudioProximity = enableAudioProximity;
            return this;
        }

        public Builder enableBWE(boolean enableBWE) {
            this.enableBWE = enableBWE;
            return this;
        }

        public Builder enableLogger(boolean enableLogger) {
            this.enableLogger = enableLogger;
            return this;
        }

        public Builder enableSubscribeLimit(boolean enableSubscribeLimit) {
            this.enableSubscribeLimit = enableSubscribeLimit;
            return this;
        }

        public Builder enableVideoHwAcceleration(boolean enableVideoHwAcceleration) {
            this.enableVideoHwAcceleration = enableVideoHwAcceleration;
            return this;
        }

        public Builder isAudioEnable(boolean isAudioEnable) {
            this.isAudioEnable = isAudioEnable;
            return this;
        }

        public Builder isCongressMode(boolean isCongressMode) {
            this.isCongressMode = isCongressMode;
            return this;
        }

        public Builder isOpenMic(boolean isOpenMic) {
            this.isOpenMic = isOpenMic;
            return this;
        }

        public Builder mediaConfigs(String mediaConfigs) {
            this.mediaConfigs = mediaConfigs;
            return this;
        }

        public Builder mediaConnectionMode(AMRTCMediaConnectionMode mediaConnectionMode) {
            this.mediaConnectionMode = mediaConnectionMode;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder subscribeIds(List<String> subscribeIds) {
            this.subscribeIds = subscribeIds;
            return this;
        }

        public Builder useSimulcast(boolean useSimulcast) {
            this.useSimulcast = useSimulcast;
            return this;
        }

        public Builder useSpeakerLouder(boolean useSpeakerLouder) {
            this.useSpeakerLouder = useSpeakerLouder;
            return this;
        }
    }
}
