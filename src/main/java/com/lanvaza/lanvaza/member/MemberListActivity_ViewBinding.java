/*
 * Connects MemberListActivity's annotated view fields to views found under a source view, and
 * disconnects them on unbind. The constructor looks up each ID with ButterKnife's required-view
 * helpers, which fail when a view is missing or has the wrong type. unbind nulls every field and
 * then drops the target, so it may be called only once.
 */
package com.lanvaza.lanvaza.member;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberListActivity_ViewBinding<T extends MemberListActivity> implements Unbinder {
  protected T target;

  public MemberListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife uses in its error message when the
    // view cannot be found or cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.memberSearchListView = Utils.findRequiredViewAsType(source, R.id.memberSearchListView, "field 'memberSearchListView'", RecyclerView.class);
    target.memberCountLayout = Utils.findRequiredView(source, R.id.memberCountLimitLayout, "field 'memberCountLayout'");
    target.countProgressBar = Utils.findRequiredViewAsType(source, R.id.countLimitProgress, "field 'countProgressBar'", ProgressBar.class);
    target.memberCountHintTv = Utils.findRequiredViewAsType(source, R.id.countLimitHintTv, "field 'memberCountHintTv'", TextView.class);
    target.updateKnowMoreBtn = Utils.findRequiredViewAsType(source, R.id.knowMoreBtn, "field 'updateKnowMoreBtn'", Button.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.memberSearchListView = null;
    target.memberCountLayout = null;
    target.countProgressBar = null;
    target.memberCountHintTv = null;
    target.updateKnowMoreBtn = null;
    target.searchInput = null;

    // Clearing the target is what makes a repeated unbind detectable above.
    this.target = null;
  }
}
