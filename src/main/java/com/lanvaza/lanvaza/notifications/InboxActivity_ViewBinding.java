/*
 * Looks up the required menu_overlay view in the source view and stores it in the activity's
 * menuOverlay field; unbind clears that field and drops the target.
 */
package com.lanvaza.lanvaza.notifications;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class InboxActivity_ViewBinding implements Unbinder {
    private InboxActivity target;

    public InboxActivity_ViewBinding(InboxActivity target, View source) {
        this.target = target;
        target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
    }

    @Override
    public void unbind() {
        InboxActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field makes unbind one-shot: a second call hits the null
        // check above and throws.
        this.target = null;
        target.menuOverlay = null;
    }
}
