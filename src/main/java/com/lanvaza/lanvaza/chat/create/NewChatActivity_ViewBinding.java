/*
 * Binds the tabbed new-chat screen. The toolbar, tab layout, search layout, clearable search input
 * and view pager go into activity fields, and the back button gets a debounced listener that calls
 * the activity's onClick. Only the back button is kept privately, so its listener can be detached
 * on unbind.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.util.R;

public class NewChatActivity_ViewBinding implements Unbinder {
  private NewChatActivity target;

  private View backView;

  public NewChatActivity_ViewBinding(final NewChatActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.layoutSearch = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.search_layout, "field 'layoutSearch'");
    target.cetSearch = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'cetSearch'", ClearableEditText.class);
    target.pager = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.pager, "field 'pager'", ViewPager.class);
    // The back button has no activity field, so backView is the only reference unbind can use to
    // remove its listener. A missing btn_back throws here.
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewChatActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.layoutSearch = null;
    target.cetSearch = null;
    target.pager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
