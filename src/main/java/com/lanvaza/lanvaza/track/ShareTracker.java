/*
 * Records share-page analytics events through the Analytics builder. Each method starts a new
 * event, sets the page property to the share category, adds a control, type or segment property
 * and tracks it under an event name given as a string resource. Every share-target method goes
 * through trackShareTo, which puts the target as the control and the content's type from type() as
 * the type. Several targets share one event name and are told apart only by that control value.
 * The class holds no state, so calls may come in any order.
 */
package com.lanvaza.lanvaza.track;

import app.common.Analytics;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.share.ShareContentModel;

/**
 * Share page events: the read-mode (comment visibility) selector, the invite/read type menu and
 * each place a share goes to (WeChat, mail, another app, a chat picked in the new-chat screen, a
 * recent chat member) and the guide.
 */
public class ShareTracker {

    /** The read-mode selector on the share page was opened or closed. */
    public static void trackReadModeClick() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .putResource(R.string.a_eprop_control, R.string.a_category_read)
                .track(R.string.a_event_mode_open);
    }

    /**
     * Same event as trackSelectInviteMode, but the type value comes from the read string resource
     * instead of the literal "invite"; that value is the only difference.
     */
    public static void trackSelectReadMode() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .putResource(R.string.a_eprop_type, R.string.a_category_read)
                .track(R.string.a_event_choose_share_type);
    }

    public static void trackSelectInviteMode() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .put(R.string.a_eprop_type, "invite")
                .track(R.string.a_event_choose_share_type);
    }

    /** The invite/read type menu in the toolbar was opened, in the mode in effect then. */
    public static void trackTypeMenuClick(boolean inviteMode, ShareContentModel model) {
        // segment carries the mode as the literal "invite" or "read", while type carries the
        // shared content's type, which falls back to the empty string.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .put(R.string.a_eprop_segment, inviteMode ? "invite" : "read")
                .put(R.string.a_eprop_type, type(model))
                .track(R.string.a_event_share_click);
    }

    public static void trackShareToWechat(ShareContentModel model) {
        // WeChat and "other" both track the third-party event, so only the control value tells
        // them apart.
        trackShareTo("wechat", model, R.string.a_event_share_to_third_party);
    }

    public static void trackShareToMail(ShareContentModel model) {
        trackShareTo("mail", model, R.string.a_event_share_mail);
    }

    public static void trackShareToOther(ShareContentModel model) {
        trackShareTo("other", model, R.string.a_event_share_to_third_party);
    }

    public static void trackShareToPrivate(ShareContentModel model) {
        // "private", "group" and "qunzu" all track the begin-new-chat event and differ only in the
        // control value.
        trackShareTo("private", model, R.string.a_event_begin_new_chat);
    }

    public static void trackShareToGroup(ShareContentModel model) {
        trackShareTo("group", model, R.string.a_event_begin_new_chat);
    }

    public static void trackShareToQunzu(ShareContentModel model) {
        trackShareTo("qunzu", model, R.string.a_event_begin_new_chat);
    }

    public static void trackShareToUser(ShareContentModel model) {
        // A recent chat member is the one target that tracks the share-sent event.
        trackShareTo("recent", model, R.string.a_event_share_sent);
    }

    public static void trackOpenGuide() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .put(R.string.a_eprop_control, "guide")
                .track(R.string.a_event_open_share);
    }

    /**
     * Used by every share-target method, so the three properties always come in this order with
     * the same page value.
     */
    private static void trackShareTo(String target, ShareContentModel model, int event) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_category_share)
                .put(R.string.a_eprop_control, target)
                .put(R.string.a_eprop_type, type(model))
                .track(event);
    }

    private static String type(ShareContentModel model) {
        // A null model and a null type both become "", so the type property always gets a string
        // rather than null.
        return model == null || model.getType() == null ? "" : model.getType();
    }
}
