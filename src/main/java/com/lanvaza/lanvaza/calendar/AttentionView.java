/*
 * Receives the attention list that AttentionLoader has filtered, on the main thread.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.model.calendar.AttentionShowInfo;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface AttentionView extends BaseView {
    void renderAttentions(List<AttentionShowInfo> attentions);
}
