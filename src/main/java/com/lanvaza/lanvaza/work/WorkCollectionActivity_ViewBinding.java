package com.lanvaza.lanvaza.work;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class WorkCollectionActivity_ViewBinding implements Unbinder {
  private WorkCollectionActivity target;

  public WorkCollectionActivity_ViewBinding(WorkCollectionActivity target, View source) {
    this.target = target;

    // The toolbar id comes from com.lanvaza.util.R, not the app module's R. The layout must
    // contain it as an androidx Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WorkCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
