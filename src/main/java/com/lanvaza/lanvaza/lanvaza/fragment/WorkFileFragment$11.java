package com.lanvaza.lanvaza.lanvaza.fragment;

class WorkFileFragment$11 implements rx.c.b_2 {
    final WorkFileFragment fragment;

    WorkFileFragment$11(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void call(Object t) {
        // Errors from the event bus stream are swallowed.
        onSubscribeError((Throwable) t);
    }

    public void onSubscribeError(Throwable t) {
    }
}
