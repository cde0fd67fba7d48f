/*
 * Message callbacks: messages loaded or failed by type, delete, mark-read by id, later, and
 * prompts.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Message;

import java.util.ArrayList;

public interface MessageView extends BaseView {
    void onPrompt(int resId);

    void getMessagesSuc(int type, ArrayList<Message> result);

    void getMessageFailed(int type);

    void deleteMessageSuc();

    void markReadSuc(String id);

    void laterMessageSuc();
}
