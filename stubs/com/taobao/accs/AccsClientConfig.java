/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.accs), which no Maven registry serves.
 * The push client's settings: app key and secret, environment, tag and hosts.
 */
package com.taobao.accs;

public final class AccsClientConfig {
    private final String appKey;
    private final String appSecret;
    private final String tag;
    private final int configEnv;
    private final String inappHost;
    private final int inappPubKey;
    private final String channelHost;
    private final int channelPubKey;

    private AccsClientConfig(Builder b) {
        appKey = b.appKey;
        appSecret = b.appSecret;
        tag = b.tag;
        configEnv = b.configEnv;
        inappHost = b.inappHost;
        inappPubKey = b.inappPubKey;
        channelHost = b.channelHost;
        channelPubKey = b.channelPubKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getTag() {
        return tag;
    }

    public int getConfigEnv() {
        return configEnv;
    }

    public String getInappHost() {
        return inappHost;
    }

    public int getInappPubKey() {
        return inappPubKey;
    }

    public String getChannelHost() {
        return channelHost;
    }

    public int getChannelPubKey() {
        return channelPubKey;
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private String tag;
        private int configEnv;
        private String inappHost;
        private int inappPubKey;
        private String channelHost;
        private int channelPubKey;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public Builder setInappHost(String inappHost) {
            this.inappHost = inappHost;
            return this;
        }

        public Builder setInappPubKey(int inappPubKey) {
            this.inappPubKey = inappPubKey;
            return this;
        }

        public Builder setChannelHost(String channelHost) {
            this.channelHost = channelHost;
            return this;
        }

        public Builder setChannelPubKey(int channelPubKey) {
            this.channelPubKey = channelPubKey;
            return this;
        }

        /** Throws when the app key is missing. */
        public AccsClientConfig build() throws AccsException {
            if (appKey == null || appKey.isEmpty()) {
                throw new AccsException("appKey is empty");
            }
            return new AccsClientConfig(this);
        }
    }
}
