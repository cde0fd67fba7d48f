package com.lanvaza.lanvaza.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvaza.lanvaza.comment.BaseSendView;

/**
 * The chat room's send bar (R.id.chatsendview in the chat room layouts): the comment send bar
 * with text, emoji, voice and attachments, driven by ChatFragmentFactory and ChatDetailFragment.
 */
public class ChatSendView extends BaseSendView {

    public ChatSendView(Context context) {
        this(context, null);
    }

    public ChatSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
