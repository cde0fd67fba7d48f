/*
 * Attaches ProjectAllHolder.enter as the debounced click handler of the root_rl view. It keeps
 * that view so unbind can detach the handler.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectAllHolder_ViewBinding<T extends ProjectAllHolder> implements Unbinder {
    protected T target;

    private View viewRootRl;

    public ProjectAllHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.root_rl, "method 'enter'");
        viewRootRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enter();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind works once: it nulls target at the end, so a second call hits this check and
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewRootRl.setOnClickListener(null);
        viewRootRl = null;

        target = null;
    }
}
