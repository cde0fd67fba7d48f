/*
 * Binds the fragment's four @BindView fields to their views by id on creation, and unbind sets
 * them all back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddFileFragment_ViewBinding<T extends AddFileFragment> implements Unbinder {
  protected T target;

  public AddFileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source, and a missing or wrongly typed view fails
    // immediately with the named field.
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field \'membersLayout\'", InvolverView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_route, "field \'rv\'", RecyclerView.class);
    target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field \'involveLayout\'", RelativeLayout.class);
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field \'uploadLayout\'", FileUploadContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.membersLayout = null;
    target.rv = null;
    target.involveLayout = null;
    target.uploadLayout = null;

    this.target = null;
  }
}
