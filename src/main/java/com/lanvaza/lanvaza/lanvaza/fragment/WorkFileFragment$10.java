/*
 * Marks the fragment for a tag reload when a TagUpdateEvent arrives on RxBus; every other event
 * type is ignored, and refreshIfNeeded performs the reload on resume.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.common.event.TagUpdateEvent;

class WorkFileFragment$10 implements rx.functions.Action1<Object> {
    final WorkFileFragment fragment;

    WorkFileFragment$10(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void call(Object event) {
        if (event instanceof TagUpdateEvent) {
            this.fragment.needsRefresh = true;
        }
    }
}
