/*
 * Inbox callbacks: web-login state, badge counts, mobile-push cancellation, the push state of each
 * device, and prompts.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.DevicePushStateResponse;
import com.lanvaza.lanvaza.client.response.WebOnlineResponse;
import com.lanvaza.model.User;

import java.util.ArrayList;

public interface InboxView extends BaseView {
    void onPrompt(int resId);

    void isWebLoginedSuc(WebOnlineResponse response);

    void getBadgeSuc(User.Badge badge);

    void isCancleMobilePushSuc();

    void getDevicePushStateSuc(ArrayList<DevicePushStateResponse> result);
}
