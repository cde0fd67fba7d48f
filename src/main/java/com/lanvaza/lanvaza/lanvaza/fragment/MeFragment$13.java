/*
 * Click handler for the event menu's unfavorite row: asks the presenter to unfavorite the captured
 * event, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Event;

class MeFragment$13
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Event event;

  MeFragment$13(MeFragment fragment, Event event) {
    this.fragment = fragment;
    this.event = event;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.unfavoriteEvent(event);
    fragment.dialog.dismiss();
  }
}
