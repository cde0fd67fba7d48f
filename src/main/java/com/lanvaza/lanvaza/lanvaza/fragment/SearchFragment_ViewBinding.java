/*
 * Binds the search screen's views onto SearchFragment: the result list, the tip and no-result
 * layouts, the no-result label, the search input, the history list and its scroll view, the back
 * button and the latest layout. All nine are required, so a layout missing any of these ids makes
 * construction throw. unbind nulls each one, so the fragment no longer holds the view tree.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  public SearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
    target.searchTipLayout = Utils.findRequiredViewAsType(source, R.id.search_tip_layout, "field 'searchTipLayout'", ViewGroup.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_tip, "field 'noResultLayout'", ViewGroup.class);
    target.noResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultLabel'", TextView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.history_scroll, "field 'scrollView'", ScrollView.class);
    // btnBack and latestLayout are bound as plain Views with no type check, so any kind of view
    // with these ids is accepted.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.latestLayout = Utils.findRequiredView(source, R.id.latest_layout, "field 'latestLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRecycler = null;
    target.searchTipLayout = null;
    target.noResultLayout = null;
    target.noResultLabel = null;
    target.searchInput = null;
    target.historyList = null;
    target.scrollView = null;
    target.btnBack = null;
    target.latestLayout = null;
  }
}
