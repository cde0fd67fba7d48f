/*
 * Records analytics events for shares to outside channels, with one static method per channel.
 * Each method builds an event through Analytics.newEvent() and sets the page property to a label
 * that getShareTypeNameRes picks from the shared content's type. The WeChat, SMS and DingTalk
 * methods send the same share-to-third-party event and differ only in the type resource. The email
 * and QQ methods send their own events and put the raw content type string as the type.
 */
package analytics;

import com.lanvaza.lanvaza.share.ShareContentModel;
import com.lanvaza.todo.R;

import app.common.Analytics;

public class ShareTracking {

    /**
     * Maps the content type string to a page label resource. A null model and an unlisted type
     * such as "image" both fall back to the mix label.
     */
    private static int getShareTypeNameRes(ShareContentModel contentModel) {
        if (contentModel == null) {
            return R.string.a_vp_share_mix;
        }
        switch (contentModel.getType()) {
            case "task":
                return R.string.a_vp_share_task;
            case "file":
                return R.string.a_vp_share_file;
            case "post":
                return R.string.a_vp_share_post;
            case "event":
                return R.string.a_vp_share_event;
            default:
                return R.string.a_vp_share_mix;
        }
    }

    public static void trackShareWechat(ShareContentModel contentModel) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.a_action_wechat_share)
                .putResource(R.string.a_eprop_page, getShareTypeNameRes(contentModel))
                .track(R.string.a_event_share_to_third_party);
    }

    public static void trackShareMessage(ShareContentModel contentModel) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, getShareTypeNameRes(contentModel))
                .putResource(R.string.a_eprop_type, R.string.a_action_sms_share)
                .track(R.string.a_event_share_to_third_party);
    }

    public static void trackShareEmail(ShareContentModel contentModel) {
        // Calls getType() on contentModel directly, so this method needs a non-null model even
        // though the page lookup accepts null.
        Analytics.newEvent()
                .put(R.string.a_eprop_type, contentModel.getType())
                .putResource(R.string.a_eprop_page, getShareTypeNameRes(contentModel))
                .track(R.string.a_event_share_mail);
    }

    public static void trackShareQq(ShareContentModel contentModel){
        // Like the email method, this needs a non-null model because of the direct getType() call.
        Analytics.newEvent()
                .put(R.string.a_eprop_type, contentModel.getType())
                .putResource(R.string.a_eprop_page, getShareTypeNameRes(contentModel))
                .track(R.string.a_event_share_qq);
    }

    public static void trackShareDingTalk(ShareContentModel contentModel) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, getShareTypeNameRes(contentModel))
                .putResource(R.string.a_eprop_type, R.string.a_action_ding_share)
                .track(R.string.a_event_share_to_third_party);
    }
}
