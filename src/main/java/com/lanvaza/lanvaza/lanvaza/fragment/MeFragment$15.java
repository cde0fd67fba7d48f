/*
 * Click handler for the event menu's delete row: opens the delete confirmation through
 * accessConfirmDeleteEvent, because confirmDeleteEvent is private, then dismisses the menu.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Event;

class MeFragment$15
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Event event;

  MeFragment$15(MeFragment fragment, Event event) {
    this.fragment = fragment;
    this.event = event;
  }

  public void onClick(View paramView)
  {
    MeFragment.accessConfirmDeleteEvent(fragment, event);
    fragment.dialog.dismiss();
  }
}
