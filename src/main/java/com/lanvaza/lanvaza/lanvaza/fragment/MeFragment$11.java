/*
 * Error handler for the presenter's user stream, subscribed in onCreate; every failure only shows
 * the load_failed toast and changes no state.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.MainApp;

class MeFragment$11
  implements rx.functions.Action1<Throwable>
{
  final MeFragment fragment;

  MeFragment$11(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Throwable throwable)
  {
    MainApp.showToastRes(R.string.load_failed);
  }
}
