package com.lanvaza.lanvaza.invite;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lanvaza.util.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
    this.target = target;

    // The toolbar id comes from com.lanvaza.util.R and the scanner id from the app's own R.
    // Both must be present in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanner = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.scanner, "field 'scanner'", CompoundBarcodeView.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanner = null;
  }
}
