/*
 * Binds the four views of a power-up list row into the fields of a PowerUpAdapter.ViewHolderItem,
 * and clears them again in unbind. The source view must hold every id, and unbind may run only
 * once per binding.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class PowerUpAdapter$ViewHolderItem_ViewBinding<T extends PowerUpAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  public PowerUpAdapter$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. The logo view must be a RoundedImageView.
    target.powerUpLogo = Utils.findRequiredViewAsType(source, R.id.item_power_up_logo, "field 'powerUpLogo'", RoundedImageView.class);
    target.powerUpName = Utils.findRequiredViewAsType(source, R.id.item_power_up_name, "field 'powerUpName'", TextView.class);
    target.isOpened = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isOpened'", ImageView.class);
    // organization_layout is bound as a plain View, so any view type is accepted.
    target.isOrganization = Utils.findRequiredView(source, R.id.organization_layout, "field 'isOrganization'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.powerUpLogo = null;
    target.powerUpName = null;
    target.isOpened = null;
    target.isOrganization = null;

    this.target = null;
  }
}
