package com.lanvaza.model.calendar;

/**
 * Interface of six string getters; implementers decide every returned value.
 */
public interface AttentionShowInfo {

    String getAttentionType();

    String getAvatarUrl();

    String getName();

    String getPinyin();

    String getPy();

    String get_id();
}
