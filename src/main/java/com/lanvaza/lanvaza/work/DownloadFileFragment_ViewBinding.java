/*
 * Looks up the seven views of the download sheet layout and assigns them to the fragment's fields,
 * and unbind sets them back to null. Each lookup fails if the id is missing or the view has
 * another type, naming the field in the message.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class DownloadFileFragment_ViewBinding implements Unbinder {
  private DownloadFileFragment target;

  public DownloadFileFragment_ViewBinding(DownloadFileFragment target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icDone = Utils.findRequiredViewAsType(source, R.id.ic_done, "field 'icDone'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.downloadRecycler = Utils.findRequiredViewAsType(source, R.id.download_recycler, "field 'downloadRecycler'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DownloadFileFragment target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.icDone = null;
    target.titleLayout = null;
    target.downloadRecycler = null;
    target.bottomSheet = null;
    target.rootView = null;
  }
}
