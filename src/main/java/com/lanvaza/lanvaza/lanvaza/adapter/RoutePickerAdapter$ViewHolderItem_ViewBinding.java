/*
 * Attaches the six views of a route row (icon, two name labels, route text, check mark and
 * progress wheel) to a RoutePickerAdapter.ViewHolderItem and detaches them on unbind.
 * RoutePickerAdapter switches between the two name labels and between the check mark and the
 * progress wheel, so the row layout must contain all six.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter$ViewHolderItem_ViewBinding<T extends RoutePickerAdapter.ViewHolderItem> implements Unbinder {
    protected T target;

    public RoutePickerAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;
        target.icon = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
        target.name = (TextView) Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.nameL = (TextView) Utils.findRequiredViewAsType(source, R.id.name_large, "field 'nameL'", TextView.class);
        target.route = (TextView) Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
        target.isChecked = (ImageView) Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
        // The type check needs the layout to declare a ProgressWheel under id progress. Any other
        // view class there makes the lookup throw.
        target.progressWheel = (ProgressWheel) Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.icon = null;
        target.name = null;
        target.nameL = null;
        target.route = null;
        target.isChecked = null;
        target.progressWheel = null;
        this.target = null;
    }
}
