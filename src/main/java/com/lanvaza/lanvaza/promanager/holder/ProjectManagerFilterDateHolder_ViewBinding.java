/*
 * Binds a ProjectManagerFilterDateHolder to its row. It looks up the title, date text, divider and
 * root layout by id, and sends debounced clicks on the root to resetDate. It also loads the
 * placeholder string from the source view's resources. unbind nulls the four view fields, removes
 * the click listener and drops the target, and throws IllegalStateException on a second call.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterDateHolder_ViewBinding<T extends ProjectManagerFilterDateHolder> implements Unbinder {
    protected T target;

    private View rootFlView;

    public ProjectManagerFilterDateHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        // The divider is bound as a plain View, so no cast is needed.
        target.lineV = Utils.findRequiredView(source, R.id.line_v, "field 'lineV'");
        view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'resetDate'");
        target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
        rootFlView = view;
        // Debouncing drops a quick second tap, so a double tap does not open two picker dialogs at
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetDate();
            }
        });

        // A string needs no theme, so it is read straight from the view's resources.
        target.setDateStr = source.getResources().getString(R.string.project_manager_date_set);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleTv = null;
        target.dateTv = null;
        target.lineV = null;
        target.rootFl = null;

        rootFlView.setOnClickListener(null);
        rootFlView = null;

        this.target = null;
    }
}
