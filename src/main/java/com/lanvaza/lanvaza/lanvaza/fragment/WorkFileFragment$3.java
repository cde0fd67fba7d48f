/*
 * Receives the Long value from the chain built in scheduleScrollToBottom and scrolls the comment
 * list to its last item; the value is unused.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

class WorkFileFragment$3 implements rx.functions.Action1 {
    final WorkFileFragment fragment;

    WorkFileFragment$3(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void call(Object o) {
        onScrollTick((Long) o);
    }

    public void onScrollTick(Long tick) {
        this.fragment.scrollToBottom();
    }
}
