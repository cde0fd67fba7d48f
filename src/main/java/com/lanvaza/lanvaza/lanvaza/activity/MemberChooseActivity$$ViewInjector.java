/*
 * Binds MemberChooseActivity's toolbar and member list fields to their views by resource id, and
 * clears those fields again in reset.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemberChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.member_listview, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Nulls both bound fields so the activity no longer holds references to the views.
   */
  public static void reset(MemberChooseActivity target) {
    target.toolbar = null;
    target.listView = null;
  }
}
