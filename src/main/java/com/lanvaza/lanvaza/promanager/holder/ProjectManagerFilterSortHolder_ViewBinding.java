/*
 * Binds a ProjectManagerFilterSortHolder to its row. The title and icon are looked up by id as
 * typed views. The root FrameLayout is stored and given a debounced click listener that calls
 * clickItem. unbind nulls the three fields, removes that listener and drops the target; calling it
 * a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterSortHolder_ViewBinding<T extends ProjectManagerFilterSortHolder> implements Unbinder {
    protected T target;

    private View rootFlView;

    public ProjectManagerFilterSortHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        // One lookup serves both the rootFl field and the click listener, since the same view is
        // used for each.
        view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'clickItem'");
        target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
        rootFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleTv = null;
        target.iconIv = null;
        target.rootFl = null;

        rootFlView.setOnClickListener(null);
        rootFlView = null;

        this.target = null;
    }
}
