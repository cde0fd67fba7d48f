/*
 * Fills the six view fields of a route row holder from its inflated row view, and later nulls them
 * all. The constructor must run before the holder reads any field. Unbind may run only once,
 * because it clears the same target it checks against.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter2$ViewHolderItem_ViewBinding<T extends RoutePickerAdapter2.ViewHolderItem> implements Unbinder {
    protected T target;

    public RoutePickerAdapter2$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class; the quoted text names the field in that error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.nameL = Utils.findRequiredViewAsType(source, R.id.name_large, "field 'nameL'", TextView.class);
        target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
        target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.name = null;
        target.nameL = null;
        target.route = null;
        target.isChecked = null;
        target.progressWheel = null;

        this.target = null;
    }
}
