/*
 * Error handler paired with WorkFileFragment$10 on the RxBus subscription; it casts the value to
 * Throwable and does nothing more.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

class WorkFileFragment$11 implements rx.functions.Action1 {
    final WorkFileFragment fragment;

    WorkFileFragment$11(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void call(Object t) {
        onSubscribeError((Throwable) t);
    }

    public void onSubscribeError(Throwable t) {
    }
}
