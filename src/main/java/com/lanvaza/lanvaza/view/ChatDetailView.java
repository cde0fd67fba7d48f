/*
 * Callbacks for a chat thread: initial, newer and earlier Activity pages, deletion by list
 * position, and edited content by id.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Activity;

import java.util.ArrayList;

public interface ChatDetailView extends BaseView {
    void deleteChatMsgSuc(int position);

    void getChatDetailSuc(ArrayList<Activity> activities);

    void getNewChatMsgSuc(ArrayList<Activity> activities);

    void getPreChatMsgSuc(ArrayList<Activity> activities);

    void editChatMsgSuc(String id,String content);
}
