/*
 * Gson model of a response whose "result" flag stays null when the key is absent.
 */
package com.lanvaza.notifications.entity;

import com.google.gson.annotations.SerializedName;

public final class Mute {

    @SerializedName("result")
    private Boolean result;

    public final Boolean getResult() {
        return this.result;
    }
}
