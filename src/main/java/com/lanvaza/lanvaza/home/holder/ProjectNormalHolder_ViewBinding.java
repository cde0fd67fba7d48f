/*
 * Wires a ProjectNormalHolder to its row layout. root_rl is stored as the holder's rootRl and gets
 * both a debounced click that calls enter and a long-click that calls onItemLongClick. Seven more
 * child views are found and assigned to holder fields. unbind nulls all eight view fields, removes
 * both listeners and clears target, so a second call throws.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class ProjectNormalHolder_ViewBinding<T extends ProjectNormalHolder> implements Unbinder {
    protected T target;

    private View viewRootRl;

    public ProjectNormalHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names every binding on this id, and findRequiredView puts it in the
        // error it throws if the view is missing.
        view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl', method 'enter', and method 'onItemLongClick'");
        target.rootRl = view;
        viewRootRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enter();
            }
        });
        // The long-click result comes straight from onItemLongClick: true consumes the event,
        // false leaves it unhandled.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onItemLongClick();
            }
        });
        target.projectIcon = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'projectIcon'", ImageView.class);
        target.projectName = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'projectName'", TextView.class);
        target.projectDes = Utils.findRequiredViewAsType(source, R.id.item_project_des, "field 'projectDes'", TextView.class);
        // myBadgeView is an ImageView while badgeView at inbox_badge2 is a BadgeView; each layout
        // view must match its requested class or the lookup throws.
        target.myBadgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge, "field 'myBadgeView'", ImageView.class);
        target.badgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge2, "field 'badgeView'", BadgeView.class);
        target.publicLabel = Utils.findRequiredViewAsType(source, R.id.publicLabelTv, "field 'publicLabel'", TextView.class);
        target.starIcon = Utils.findRequiredViewAsType(source, R.id.project_star_icon, "field 'starIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootRl = null;
        target.projectIcon = null;
        target.projectName = null;
        target.projectDes = null;
        target.myBadgeView = null;
        target.badgeView = null;
        target.publicLabel = null;
        target.starIcon = null;

        // Both listeners are removed, matching the two set in the constructor.
        viewRootRl.setOnClickListener(null);
        viewRootRl.setOnLongClickListener(null);
        viewRootRl = null;

        this.target = null;
    }
}
