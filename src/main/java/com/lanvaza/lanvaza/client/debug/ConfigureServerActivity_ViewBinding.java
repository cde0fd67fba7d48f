/*
 * Binds the server configuration screen: it stores three EditTexts, a ViewGroup, two check boxes
 * and four radio buttons in the activity's fields. It also routes clicks and check changes on
 * these views and on the next button to activity methods. The View fields below exist so that
 * unbind can detach those listeners. Unbind nulls the activity's fields, removes each listener,
 * and throws if it is called a second time.
 */
package com.lanvaza.lanvaza.client.debug;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ConfigureServerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to detect a repeated unbind.
   */
  private ConfigureServerActivity target;

  /**
   * Raw views kept only so unbind can remove the listeners attached in the constructor.
   */
  private View canaryCheckBoxView;
  private View grayCheckBoxView;
  private View releaseRadioView;
  private View gaRadioView;
  private View aliDailyRadioView;
  private View selfRadioView;
  private View nextButtonView;

  public ConfigureServerActivity_ViewBinding(final ConfigureServerActivity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    // The field xHostApiInput is looked up by the id x_port, so renaming either side must keep
    // this pairing.
    target.xHostApiInput = Utils.findRequiredViewAsType(source, R.id.x_port, "field 'xHostApiInput'", EditText.class);
    target.layoutGray = Utils.findRequiredViewAsType(source, R.id.layout_gray, "field 'layoutGray'", ViewGroup.class);
    target.etManual = Utils.findRequiredViewAsType(source, R.id.et_manual, "field 'etManual'", EditText.class);
    View view;
    // findRequiredView keeps the raw View for listener removal, while castView gives the activity
    // a typed CheckBox. The description string names the field and method in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.cb_canary, "field 'cbCanary' and method 'onClickGrayCheckBox'");
    target.cbCanary = Utils.castView(view, R.id.cb_canary, "field 'cbCanary'", CheckBox.class);
    canaryCheckBoxView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession. Both check
    // boxes share onClickGrayCheckBox, which receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGrayCheckBox(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_gray, "field 'cbGray' and method 'onClickGrayCheckBox'");
    target.cbGray = Utils.castView(view, R.id.cb_gray, "field 'cbGray'", CheckBox.class);
    grayCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGrayCheckBox(clicked);
      }
    });
    // Check-change listeners fire when a button is unchecked as well as checked, so each of the
    // four radio handlers receives false as well as true.
    view = Utils.findRequiredView(source, R.id.release_radio, "field 'releaseRadio' and method 'onReleaseCheckedChanged'");
    target.releaseRadio = Utils.castView(view, R.id.release_radio, "field 'releaseRadio'", RadioButton.class);
    releaseRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onReleaseCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ga_radio, "field 'gaRadio' and method 'onGaCheckedChanged'");
    target.gaRadio = Utils.castView(view, R.id.ga_radio, "field 'gaRadio'", RadioButton.class);
    gaRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGaCheckedChanged(isChecked);
      }
    });
    // Despite its name, onAliDailyClickedChanged is driven by check changes rather than clicks,
    // like the other three radio handlers.
    view = Utils.findRequiredView(source, R.id.ali_daily_radio, "field 'aliDailyRadio' and method 'onAliDailyClickedChanged'");
    target.aliDailyRadio = Utils.castView(view, R.id.ali_daily_radio, "field 'aliDailyRadio'", RadioButton.class);
    aliDailyRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAliDailyClickedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_radio, "field 'selfRadio' and method 'onManualCheckedChanged'");
    target.selfRadio = Utils.castView(view, R.id.self_radio, "field 'selfRadio'", RadioButton.class);
    selfRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onManualCheckedChanged(isChecked);
      }
    });
    // The next button only gets a listener; no activity field holds it, so nextButtonView is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigureServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above, even if the steps
    // below throw.
    this.target = null;

    // Only the activity's own view fields are nulled here; the listeners stay attached until the
    // steps below.
    target.input = null;
    target.xHostApiInput = null;
    target.layoutGray = null;
    target.etManual = null;
    target.cbCanary = null;
    target.cbGray = null;
    target.releaseRadio = null;
    target.gaRadio = null;
    target.aliDailyRadio = null;
    target.selfRadio = null;

    // Removing the listeners stops a later click or check change from calling into an activity
    // whose view fields are now null.
    canaryCheckBoxView.setOnClickListener(null);
    canaryCheckBoxView = null;
    grayCheckBoxView.setOnClickListener(null);
    grayCheckBoxView = null;
    ((CompoundButton) releaseRadioView).setOnCheckedChangeListener(null);
    releaseRadioView = null;
    ((CompoundButton) gaRadioView).setOnCheckedChangeListener(null);
    gaRadioView = null;
    ((CompoundButton) aliDailyRadioView).setOnCheckedChangeListener(null);
    aliDailyRadioView = null;
    ((CompoundButton) selfRadioView).setOnCheckedChangeListener(null);
    selfRadioView = null;
    // The next button's listener is removed through the stored view, since no activity field
    // refers to that button.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
