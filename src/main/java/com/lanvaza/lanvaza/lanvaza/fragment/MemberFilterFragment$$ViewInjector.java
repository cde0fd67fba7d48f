/*
 * Binds the two views this fragment uses from its inflated layout and clears them again. The
 * description string names the field in the failure raised when a required view id is absent.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberFilterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.lanvaza.lanvaza.lanvaza.fragment.MemberFilterFragment target, Object source) {
    View view = finder.findRequiredView(source, R.id.member_listview, "field 'memberListView'");
    target.memberListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
    target.progressLayout = (android.view.View) view;
  }

  /**
   * Nulls both bound fields so the destroyed view hierarchy is not kept alive through the
   * fragment.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.MemberFilterFragment target) {
    target.memberListView = null;
    target.progressLayout = null;
  }
}
