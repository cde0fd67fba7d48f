/*
 * Click handler for the event menu's favorite row: asks the presenter to favorite the captured
 * event, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Event;

class MeFragment$12
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Event event;

  MeFragment$12(MeFragment fragment, Event event) {
    this.fragment = fragment;
    this.event = event;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.favoriteEvent(event);
    fragment.dialog.dismiss();
  }
}
