/*
 * Binds a ProjectManagerFieldNotAddHolder to its row. It finds the title, add icon and root
 * FrameLayout by id, wires the icon's click to itemAdd, and loads the add drawable with the source
 * view's resources and theme. unbind nulls the view fields, removes the click listener and drops
 * the target; calling it twice throws IllegalStateException.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFieldNotAddHolder_ViewBinding<T extends ProjectManagerFieldNotAddHolder> implements Unbinder {
    protected T target;

    /**
     * Only the clickable view is kept, since its listener is the only one unbind must remove.
     */
    private View rightIvView;

    public ProjectManagerFieldNotAddHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'itemAdd'");
        target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
        rightIvView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a fast
        // double tap does not add the same field twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemAdd();
            }
        });
        // root_fl is bound as a plain field with no listener, because the holder reacts only to
        // the icon.
        target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);

        Context context = source.getContext();
        target.addDrawable = Utils.getDrawable(context.getResources(), context.getTheme(), R.drawable.icon_custom_add);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleTv = null;
        target.rightIv = null;
        target.rootFl = null;

        rightIvView.setOnClickListener(null);
        rightIvView = null;

        this.target = null;
    }
}
