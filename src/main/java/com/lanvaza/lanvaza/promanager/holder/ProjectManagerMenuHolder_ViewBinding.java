/*
 * Wires ProjectManagerMenuHolder to its layout. The filter TextView is stored in the holder and
 * gets a click listener calling onFilter, while the setting view only gets a click listener
 * calling onSetting. Both listeners debounce repeated clicks, and both views are kept so that
 * unbind can detach them.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerMenuHolder_ViewBinding<T extends ProjectManagerMenuHolder> implements Unbinder {
    protected T target;

    private View filterView;
    private View settingView;

    public ProjectManagerMenuHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onFilter'");
        target.filter = Utils.castView(view, R.id.filter, "field 'filter'", TextView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilter();
            }
        });
        // The setting view is required but has no holder field, so it is kept here only to remove
        // its listener later.
        view = Utils.findRequiredView(source, R.id.setting, "method 'onSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetting();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filter = null;

        filterView.setOnClickListener(null);
        filterView = null;
        settingView.setOnClickListener(null);
        settingView = null;

        this.target = null;
    }
}
