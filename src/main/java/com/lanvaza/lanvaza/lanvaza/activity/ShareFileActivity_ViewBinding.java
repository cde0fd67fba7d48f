/*
 * Binds the five views of the share screen into the activity's fields. The constructor looks up
 * each view by id in the given source and throws if any is missing or has the wrong type. unbind
 * nulls those fields and the target.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileDisplayLayout;
import com.lanvaza.lanvaza.widget.InvolverView;

public class ShareFileActivity_ViewBinding<T extends ShareFileActivity> implements Unbinder {
  protected T target;

  public ShareFileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
    target.fileView = Utils.findRequiredViewAsType(source, R.id.file_display, "field 'fileView'", FileDisplayLayout.class);
    target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rv = null;
    target.fileView = null;
    target.involveLayout = null;
    target.membersLayout = null;

    this.target = null;
  }
}
