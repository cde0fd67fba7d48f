/*
 * Binds the toolbar, input field, three radio buttons and next button of a ConfigureServerActivity
 * from a source view. It also attaches a long-click listener to the self radio that calls
 * target.resetUrl(). The self radio view is kept in viewSelfRadio so unbind can detach that
 * listener after nulling the activity's fields.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ConfigureServerActivity_ViewBinding<T extends ConfigureServerActivity> implements Unbinder {
  protected T target;

  /**
   * This is kept apart from target.selfRadio because unbind nulls that field first and still needs
   * the view to remove the listener.
   */
  private View viewSelfRadio;

  public ConfigureServerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.debugRadio = Utils.findRequiredViewAsType(source, R.id.debug_radio, "field 'debugRadio'", RadioButton.class);
    target.releaseRadio = Utils.findRequiredViewAsType(source, R.id.release_radio, "field 'releaseRadio'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.self_radio, "field 'selfRadio' and method 'resetUrl'");
    target.selfRadio = Utils.castView(view, R.id.self_radio, "field 'selfRadio'", RadioButton.class);
    viewSelfRadio = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The boolean from resetUrl is returned unchanged, so it decides whether the long click
        // counts as consumed.
        return target.resetUrl();
      }
    });
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.input = null;
    target.debugRadio = null;
    target.releaseRadio = null;
    target.selfRadio = null;
    target.nextBtn = null;

    viewSelfRadio.setOnLongClickListener(null);
    viewSelfRadio = null;

    this.target = null;
  }
}
