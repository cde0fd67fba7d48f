/*
 * Exposes a name, a mention type and a pinyin string.
 */
package com.lanvaza.model;

public interface MentionShowInfo {
    String getName();

    String getMentionType();

    String getPinyin();
}
