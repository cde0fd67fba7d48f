/*
 * Holds one string value under a fixed key with an expiry time; nothing here checks expiry, so
 * callers must compare getExpiredAt() with the current time themselves.
 */
package com.lanvaza.model;

import java.io.Serializable;

/**
 * A cached string value under a key, valid until expiredAt (epoch milliseconds).
 */
public class SimpleCache implements Serializable {

    private String key;
    private String value;
    /**
     * Stays 0 until setExpiredAt is called, so a fresh entry reads as already past against any
     * current time.
     */
    private long expiredAt;

    public SimpleCache(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
