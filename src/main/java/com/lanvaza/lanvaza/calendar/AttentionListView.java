/*
 * List callback for attention entries that adds removal of one entry.
 */
package com.lanvaza.lanvaza.calendar;

import callback.ListCallback;

import com.lanvaza.model.calendar.AttentionShowInfo;

public interface AttentionListView extends ListCallback<AttentionShowInfo> {

    void removeAttention(AttentionShowInfo info);
}
