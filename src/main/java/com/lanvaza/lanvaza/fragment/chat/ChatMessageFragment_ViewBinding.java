/*
 * Binds the chat fragment's refresh container, message list, placeholder and send-message text
 * view from a source view into the fragment's fields, and clears them again on unbind. Every
 * lookup is required, so a missing id or a view of the wrong class fails during construction
 * rather than on first use.
 */
package com.lanvaza.lanvaza.fragment.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatMessageFragment_ViewBinding<T extends ChatMessageFragment> implements Unbinder {
    protected T target;

    public ChatMessageFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted string names the field in the error raised when the id is absent or the view
        // has another class.
        target.refreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.message_list, "field 'recyclerView'", RecyclerView.class);
        // place_holder is bound as a plain View, so no class check applies to it.
        target.place_holder = Utils.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
        target.sendMessage = (TextView) Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMessageFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of repeating
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.refreshLayout = null;
        target.recyclerView = null;
        target.place_holder = null;
        target.sendMessage = null;
        this.target = null;
    }
}
