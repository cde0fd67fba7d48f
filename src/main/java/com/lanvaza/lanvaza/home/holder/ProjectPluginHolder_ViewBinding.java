/*
 * Fills ProjectPluginHolder's icon, title and des fields from the row layout and sends clicks on
 * root_fl to enter through ButterKnife's debouncing listener. unbind nulls the three fields, the
 * listener and then target, so it can run only once per binding.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectPluginHolder_ViewBinding<T extends ProjectPluginHolder> implements Unbinder {
    protected T target;

    private View viewRootFl;

    public ProjectPluginHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or its view is not of the given class, so a
        // layout mismatch fails at construction rather than in bind.
        target.icon = Utils.findRequiredViewAsType(source, R.id.app_plugin_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.app_plugin_title, "field 'title'", TextView.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.app_plugin_des, "field 'des'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root_fl, "method 'enter'");
        viewRootFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enter();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.title = null;
        target.des = null;

        viewRootFl.setOnClickListener(null);
        viewRootFl = null;

        this.target = null;
    }
}
