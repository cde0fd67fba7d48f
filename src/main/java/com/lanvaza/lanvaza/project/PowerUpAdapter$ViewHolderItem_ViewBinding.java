/*
 * Looks up the four views of a PowerUpAdapter.ViewHolderItem row and stores them on the holder,
 * then nulls them in unbind. A second unbind throws because target is already null.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class PowerUpAdapter$ViewHolderItem_ViewBinding implements Unbinder {
    private PowerUpAdapter.ViewHolderItem target;

    public PowerUpAdapter$ViewHolderItem_ViewBinding(PowerUpAdapter.ViewHolderItem target, View source) {
        this.target = target;
        target.powerUpLogo = Utils.findRequiredViewAsType(source, R.id.item_power_up_logo, "field 'powerUpLogo'", RoundedImageView.class);
        target.powerUpName = Utils.findRequiredViewAsType(source, R.id.item_power_up_name, "field 'powerUpName'", TextView.class);
        // isOpened is bound to the view with id is_checked. isOrganization is bound to
        // organization_layout as a plain View, so only that view's presence is required.
        target.isOpened = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isOpened'", ImageView.class);
        target.isOrganization = Utils.findRequiredView(source, R.id.organization_layout, "field 'isOrganization'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PowerUpAdapter.ViewHolderItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.powerUpLogo = null;
        target.powerUpName = null;
        target.isOpened = null;
        target.isOrganization = null;
    }
}
