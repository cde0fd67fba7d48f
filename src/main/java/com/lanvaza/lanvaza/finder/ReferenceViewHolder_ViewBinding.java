/*
 * Binds six child views of a reference row to a ReferenceViewHolder: three TextViews, a CheckBox
 * and two ImageViews. The constructor resolves them in order, and any missing or wrongly typed
 * view stops binding with an exception. unbind() nulls the stored holder and each bound field,
 * after which the holder's view fields cannot be used.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class ReferenceViewHolder_ViewBinding implements Unbinder {
    private ReferenceViewHolder target;

    public ReferenceViewHolder_ViewBinding(ReferenceViewHolder referenceViewHolder, View view) {
        this.target = referenceViewHolder;
        referenceViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        referenceViewHolder.info = Utils.findRequiredViewAsType(view, R.id.info, "field 'info'", TextView.class);
        referenceViewHolder.route = Utils.findRequiredViewAsType(view, R.id.route, "field 'route'", TextView.class);
        // checkBox must be a CheckBox in the layout. Another widget type makes this lookup throw.
        referenceViewHolder.checkBox = Utils.findRequiredViewAsType(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        referenceViewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        // icon's id comes from com.lanvaza.R, while the other five come from this package's R.
        referenceViewHolder.icon = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ReferenceViewHolder referenceViewHolder = this.target;
        if (referenceViewHolder != null) {
            // Clearing target before the fields marks the binding as released for any later
            // unbind() call.
            this.target = null;
            referenceViewHolder.title = null;
            referenceViewHolder.info = null;
            referenceViewHolder.route = null;
            referenceViewHolder.checkBox = null;
            referenceViewHolder.avatar = null;
            referenceViewHolder.icon = null;
            return;
        }
        // Only a second unbind() on the same binding gets here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
