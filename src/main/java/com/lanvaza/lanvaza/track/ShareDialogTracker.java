/*
 * Sends share-dialog analytics events, each tagging the page with a resource derived from the
 * shared content's type string. Showing, cancelling and closing the dialog all go to the
 * share-view event and differ only in their action resource. Choosing a share type and sending
 * each use their own event, with the raw content type as the action value.
 */
package com.lanvaza.lanvaza.track;

import com.lanvaza.lanvaza.share.ShareContentModel;
import app.common.Analytics;
import com.lanvaza.todo.R;

public class ShareDialogTracker {

    /**
     * A null model or an unlisted type gives the unknown page. A null type string would throw
     * NullPointerException from the String switch.
     */
    private static int getShareContentStringRes(ShareContentModel shareContentModel) {
        if (shareContentModel == null) {
            return R.string.a_qckey_page_unknown;
        }

        switch (shareContentModel.getType()) {
            case "task":
                return R.string.a_qckey_page_task;
            case "file":
                return R.string.a_qckey_page_files;
            case "post":
                return R.string.a_qckey_page_posts;
            case "event":
                return R.string.a_qckey_page_calendar;
        }
        return R.string.a_qckey_page_unknown;
    }

    public static void trackShareDialogShown(ShareContentModel shareContentModel) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_action, R.string.a_qckey_action_view);
        eventBuilder.putResource(R.string.a_eprop_page, getShareContentStringRes(shareContentModel));
        eventBuilder.track(R.string.a_event_share_view);
    }

    public static void trackShareDialogCancelled(ShareContentModel shareContentModel) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_page, getShareContentStringRes(shareContentModel));
        eventBuilder.putResource(R.string.a_eprop_action, R.string.a_qckey_action_cancel);
        eventBuilder.track(R.string.a_event_share_view);
    }

    /**
     * The model must be non-null here because its type is read directly as the action value, for
     * example "file" with page files.
     */
    public static void trackShareTypeSelected(ShareContentModel shareContentModel) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.put(R.string.a_eprop_action, shareContentModel.getType());
        eventBuilder.putResource(R.string.a_eprop_page, getShareContentStringRes(shareContentModel));
        eventBuilder.track(R.string.a_event_share_click);
    }

    /**
     * The model must be non-null for the same reason as in trackShareTypeSelected; only the event
     * resource differs.
     */
    public static void trackShareSent(ShareContentModel shareContentModel) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.put(R.string.a_eprop_action, shareContentModel.getType());
        eventBuilder.putResource(R.string.a_eprop_page, getShareContentStringRes(shareContentModel));
        eventBuilder.track(R.string.a_event_share_sent);
    }

    /**
     * Closing after a share is recorded on the view event with the share action, separate from the
     * sent event.
     */
    public static void trackShareDialogClosed(ShareContentModel shareContentModel) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_page, getShareContentStringRes(shareContentModel));
        eventBuilder.putResource(R.string.a_eprop_action, R.string.a_qckey_action_share);
        eventBuilder.track(R.string.a_event_share_view);
    }
}
