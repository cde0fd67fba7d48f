/*
 * Finds the title TextView of a power-up section header in the inflated row and stores it on a
 * ViewHolderTitle. unbind clears that field again and throws if it is called a second time.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PowerUpAdapter$ViewHolderTitle_ViewBinding<T extends PowerUpAdapter.ViewHolderTitle> implements Unbinder {
  protected T target;

  public PowerUpAdapter$ViewHolderTitle_ViewBinding(T target, View source) {
    this.target = target;

    target.powerUpTitle = Utils.findRequiredViewAsType(source, R.id.power_up_title, "field 'powerUpTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.powerUpTitle = null;

    this.target = null;
  }
}
