/*
 * Binds a ProjectManagerFilterHolder to its row. It finds the title, arrow icon and root
 * FrameLayout by id, and routes debounced clicks on the root to selectList. It loads the blue
 * select drawable with the source view's resources and theme. unbind nulls the view fields,
 * removes the listener and drops the target; a repeat call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterHolder_ViewBinding<T extends ProjectManagerFilterHolder> implements Unbinder {
    protected T target;

    private View rootFlView;

    public ProjectManagerFilterHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        // If the layout lacks root_fl, the lookup throws with an error naming both the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'selectList'");
        target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
        rootFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectList();
            }
        });

        final Context context = source.getContext();
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        // The drawable is loaded once per binding; the holder sets its bounds each time it binds
        // an item.
        target.selectIcon = Utils.getDrawable(resources, theme, R.drawable.icon_filter_select_blue);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleTv = null;
        target.iconIv = null;
        target.rootFl = null;

        // Clearing the listener stops the released view from calling selectList on the holder.
        rootFlView.setOnClickListener(null);
        rootFlView = null;

        this.target = null;
    }
}
