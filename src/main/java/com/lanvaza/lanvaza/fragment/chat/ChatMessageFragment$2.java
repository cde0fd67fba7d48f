/*
 * Scroll listener for the chat list that enables pull-to-refresh only while the list sits at its
 * top. It also notifies the fragment's scroll helper whenever a scroll leaves the list unable to
 * move further down.
 */
package com.lanvaza.lanvaza.fragment.chat;

import androidx.recyclerview.widget.RecyclerView;

class ChatMessageFragment$2 extends RecyclerView.OnScrollListener {
    final ChatMessageFragment fragment;

    ChatMessageFragment$2(ChatMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(-1) is false only at the top edge, so refresh is enabled there and
        // nowhere else.
        this.fragment.refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This runs on every scroll event, so onReachedBottom can be called more than once while
        // the list stays at the bottom.
        if (!recyclerView.canScrollVertically(1)) {
            ChatMessageFragment.getScrollHelper(this.fragment).onReachedBottom();
        }
    }
}
