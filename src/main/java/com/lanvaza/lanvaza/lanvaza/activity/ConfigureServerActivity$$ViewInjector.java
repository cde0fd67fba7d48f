/*
 * Binds ConfigureServerActivity's views: inject looks up each of the six required views by id in
 * source, casts it and assigns the matching field, and findRequiredView fails, naming the field,
 * when a view is absent. reset nulls every field so the activity stops referencing the views.
 * inject must run before the activity touches these fields.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class ConfigureServerActivity$$ViewInjector {
  public static void inject(Finder finder, final ConfigureServerActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.input = (EditText) finder.findRequiredView(source, R.id.input, "field 'input'");
    target.debugRadio = (RadioButton) finder.findRequiredView(source, R.id.debug_radio, "field 'debugRadio'");
    target.releaseRadio = (RadioButton) finder.findRequiredView(source, R.id.release_radio, "field 'releaseRadio'");
    target.selfRadio = (RadioButton) finder.findRequiredView(source, R.id.self_radio, "field 'selfRadio'");
    target.nextBtn = (Button) finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
  }

  public static void reset(ConfigureServerActivity target) {
    target.toolbar = null;
    target.input = null;
    target.debugRadio = null;
    target.releaseRadio = null;
    target.selfRadio = null;
    target.nextBtn = null;
  }
}
