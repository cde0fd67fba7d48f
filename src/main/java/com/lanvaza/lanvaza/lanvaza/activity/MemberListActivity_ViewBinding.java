/*
 * Fills seven view fields of MemberListActivity from the source view: the toolbar, the member
 * search list, the member-count layout with its progress bar, hint text and button, and the search
 * input. Each lookup uses ButterKnife's required-view helpers, so a layout missing one of these
 * ids fails while binding instead of leaving a null field.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.memberSearchListView = Utils.findRequiredViewAsType(source, R.id.memberSearchListView, "field 'memberSearchListView'", RecyclerView.class);
    // This is the only field bound as a plain View, with no type argument.
    target.memberCountLayout = Utils.findRequiredView(source, R.id.memberCountLimitLayout, "field 'memberCountLayout'");
    target.countProgressBar = Utils.findRequiredViewAsType(source, R.id.countLimitProgress, "field 'countProgressBar'", ProgressBar.class);
    target.memberCountHintTv = Utils.findRequiredViewAsType(source, R.id.countLimitHintTv, "field 'memberCountHintTv'", TextView.class);
    target.updateKnowMoreBtn = Utils.findRequiredViewAsType(source, R.id.knowMoreBtn, "field 'updateKnowMoreBtn'", Button.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets every bound field and the target to null. A second call finds the target null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.memberSearchListView = null;
    target.memberCountLayout = null;
    target.countProgressBar = null;
    target.memberCountHintTv = null;
    target.updateKnowMoreBtn = null;
    target.searchInput = null;

    this.target = null;
  }
}
