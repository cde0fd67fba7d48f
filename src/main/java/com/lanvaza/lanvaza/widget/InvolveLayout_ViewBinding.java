/*
 * Fills InvolveLayout's three view fields from the inflated container and clears them on unbind.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InvolveLayout_ViewBinding<T extends InvolveLayout> implements Unbinder {
    protected T target;

    public InvolveLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with its field description if the id is missing or the view has the
        // wrong type.
        target.tvFollower = Utils.findRequiredViewAsType(source, R.id.follower_tv, "field 'tvFollower'", TextView.class);
        target.likeMembers = Utils.findRequiredViewAsType(source, R.id.like_members, "field 'likeMembers'", TextView.class);
        target.involverView = Utils.findRequiredViewAsType(source, R.id.involver_layout, "field 'involverView'", InvolverView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because the target is nulled after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFollower = null;
        target.likeMembers = null;
        target.involverView = null;

        this.target = null;
    }
}
