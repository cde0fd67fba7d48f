/*
 * Connects ScannerActivity's toolbar and scanner fields to the views with those ids under source.
 * unbind sets both fields and the held target back to null, and it throws IllegalStateException if
 * called again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lanvaza.lanvaza.R;

public class ScannerActivity_ViewBinding<T extends ScannerActivity> implements Unbinder {
  protected T target;

  public ScannerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scanner'", CompoundBarcodeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.scanner = null;

    this.target = null;
  }
}
