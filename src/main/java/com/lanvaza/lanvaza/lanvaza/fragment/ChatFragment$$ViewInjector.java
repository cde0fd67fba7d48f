/*
 * Binds the chat screen's views to the fields of a ChatFragment, and later clears them. inject
 * looks up each view by its resource id through ButterKnife's Finder and casts it to the field's
 * type. Finder fails with the quoted field description when a view is missing. reset nulls the
 * same seven fields so the fragment no longer holds the views.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ChatListView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.ChatSendView;

public class ChatFragment$$ViewInjector {
    public static void inject(Finder finder, final ChatFragment target, Object source) {
        target.chatSendView = (ChatSendView) finder.findRequiredView(source, R.id.chatSendView, "field 'chatSendView'");
        target.msgListView = (ChatListView) finder.findRequiredView(source, R.id.msgListView, "field 'msgListView'");
        // noChatHistory is declared as a plain View, so this lookup needs no cast.
        target.noChatHistory = finder.findRequiredView(source, R.id.no_history_layout, "field 'noChatHistory'");
        target.nick = (TextView) finder.findRequiredView(source, R.id.nick, "field 'nick'");
        target.description = (TextView) finder.findRequiredView(source, R.id.description, "field 'description'");
        target.placeHolderImg = (ImageView) finder.findRequiredView(source, R.id.place_holder_img, "field 'placeHolderImg'");
        target.voiceTipLayout = (VoiceTipLayout) finder.findRequiredView(source, R.id.voice_tip_layout, "field 'voiceTipLayout'");
    }

    public static void reset(ChatFragment target) {
        target.chatSendView = null;
        target.msgListView = null;
        target.noChatHistory = null;
        target.nick = null;
        target.description = null;
        target.placeHolderImg = null;
        target.voiceTipLayout = null;
    }
}
