/*
 * Confirm callback for deleting a non-recurring event: deletes the captured event through the
 * presenter only when onConfirm receives true.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.util.ConfirmCallback;

class MeFragment$9
  implements ConfirmCallback
{
  final MeFragment fragment;
  final Event event;

  MeFragment$9(MeFragment fragment, Event event) {
    this.fragment = fragment;
    this.event = event;
  }

  public void onConfirm(boolean bl)
  {
    if (bl)
      fragment.presenter.deleteEvent(event);
  }
}
