/*
 * Fills the activity's toolbar and location input from the given root view. findRequiredViewAsType
 * fails if either view is absent or has another type. unbind nulls both fields and then refuses to
 * run a second time.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddEventLocationActivity_ViewBinding implements Unbinder {
  private AddEventLocationActivity target;

  public AddEventLocationActivity_ViewBinding(AddEventLocationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The toolbar id comes from com.lanvaza.util.R, but location_value must come from the app's
    // own R class.
    target.locationInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.location_value, "field 'locationInput'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEventLocationActivity target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.locationInput = null;
  }
}
