/*
 * Handles the chat fragment's scroll-helper callbacks: one scrolls the message list smoothly to
 * its first item, and the other jumps to the next marked message. While the list can still scroll
 * down, the search starts at the first visible position. At the bottom, it resumes from the
 * position stored by the previous jump. That stored position lives in the fragment and is read and
 * written through its static accessors.
 */
package com.lanvaza.lanvaza.fragment.chat;

import com.lanvaza.lanvaza.lanvaza.common.ScrollHelper;

class ChatMessageFragment$1 implements ScrollHelper.ScrollListener {
    final ChatMessageFragment fragment;

    ChatMessageFragment$1(ChatMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollToTop() {
        if (this.fragment.recyclerView != null) {
            this.fragment.recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onScrollToNext() {
        if (ChatMessageFragment.getAdapter(this.fragment) != null && this.fragment.recyclerView != null) {
            if (this.fragment.recyclerView.canScrollVertically(1)) {
                int firstVisiblePosition = this.fragment.layoutManager.findFirstVisibleItemPosition();
                // The adapter searches forward from the first visible position, using its current
                // set of marked ids.
                int index = ChatMessageFragment.getAdapter(this.fragment).findNextMarkedPosition(firstVisiblePosition, ChatMessageFragment.getAdapter(this.fragment).getMarkedIds());
                // A negative index means no marked item was found, so nothing scrolls and the
                // stored jump position stays as it was.
                if (index >= 0) {
                    this.fragment.recyclerView.smoothScrollToPosition(index);
                    ChatMessageFragment.setLastJumpPosition(this.fragment, index);
                    return;
                }
                return;
            }
            // At the bottom: continue the search from the last position jumped to
            ChatMessageFragment.setLastJumpPosition(this.fragment, ChatMessageFragment.getAdapter(this.fragment).findNextMarkedPosition(ChatMessageFragment.getLastJumpPosition(this.fragment), ChatMessageFragment.getAdapter(this.fragment).getMarkedIds()));
            // The search result is stored before this check, so a negative result also replaces
            // the stored position, and the next search at the bottom starts from that value.
            if (ChatMessageFragment.getLastJumpPosition(this.fragment) >= 0) {
                this.fragment.recyclerView.smoothScrollToPosition(ChatMessageFragment.getLastJumpPosition(this.fragment));
            }
        }
    }
}
