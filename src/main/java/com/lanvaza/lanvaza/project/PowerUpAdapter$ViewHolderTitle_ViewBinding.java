/*
 * Binds the single title TextView of a PowerUpAdapter.ViewHolderTitle row and clears it on unbind.
 * A second unbind throws because target is already null.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PowerUpAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
    private PowerUpAdapter.ViewHolderTitle target;

    public PowerUpAdapter$ViewHolderTitle_ViewBinding(PowerUpAdapter.ViewHolderTitle target, View source) {
        this.target = target;
        // The id power_up_title must belong to a TextView in the row passed as source, or the
        // lookup throws.
        target.powerUpTitle = Utils.findRequiredViewAsType(source, R.id.power_up_title, "field 'powerUpTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PowerUpAdapter.ViewHolderTitle target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.powerUpTitle = null;
    }
}
