/*
 * Fills five view fields of FileOverviewActivity from the given root view and sets them to null on
 * unbind. The ids come from three separate R classes, so the toolbar and share layout are found by
 * ids from other packages' resources. Each view must be present with the expected type, or the
 * lookup fails and names the field.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class FileOverviewActivity_ViewBinding implements Unbinder {
  private FileOverviewActivity target;

  public FileOverviewActivity_ViewBinding(FileOverviewActivity target, View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, com.lanvaza.thoughts.R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileOverviewActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.shareLayout = null;
    target.shareIcon = null;
  }
}
