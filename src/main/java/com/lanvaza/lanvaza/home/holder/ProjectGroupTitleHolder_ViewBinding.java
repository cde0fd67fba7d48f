/*
 * Wires ProjectGroupTitleHolder's fields and click handler. It finds the title TextView, makes
 * debounced clicks on the container call switchProjectGroup, and copies three strings from the
 * source view's resources into the holder. unbind clears the TextView field and the listener, and
 * can run only once.
 */
package com.lanvaza.lanvaza.home.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupTitleHolder_ViewBinding<T extends ProjectGroupTitleHolder> implements Unbinder {
    protected T target;
    private View clickView;

    public ProjectGroupTitleHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.projectGroupName = Utils.findRequiredViewAsType(source, R.id.item_project_group_orgName, "field 'projectGroupName'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.item_project_group_container, "method 'switchProjectGroup'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchProjectGroup();
            }
        });
        // The strings are read once here, at construction, and are not refreshed on later binds.
        Resources res = source.getResources();
        target.allProjectStr = res.getString(R.string.all_project);
        target.includedProjectStr = res.getString(R.string.included_project);
        target.publicProjectStr = res.getString(R.string.public_project);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the view field is cleared; the three strings stay on the holder.
        target.projectGroupName = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
