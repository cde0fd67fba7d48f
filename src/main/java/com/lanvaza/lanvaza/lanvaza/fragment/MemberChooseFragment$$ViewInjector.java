/*
 * Binds the fragment's ListView from the R.id.container view in the source during inject, and sets
 * that field back to null during reset.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberChooseFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MemberChooseFragment target, Object source)
  {
    target.listView = ((ListView)finder.findRequiredView(source, R.id.container, "field 'listView'"));
  }

  public static void reset(MemberChooseFragment target)
  {
    target.listView = null;
  }
}
