/*
 * Button callback for the recurring-event delete dialog built in confirmDeleteEvent; it routes the
 * captured event to deleteThisEvent, deleteFollowingEvents or deleteEvent.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.model.Event;

class MeFragment$7
  extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
{
  final MeFragment fragment;
  final Event event;

  MeFragment$7(MeFragment fragment, Event event) {
    this.fragment = fragment;
    this.event = event;
  }

  @Override
  public void b(com.afollestad.materialdialogs.MaterialDialog dialog)
  {
    // the selected index picks which of the recurring events get deleted
    switch (dialog.h())
    {
    case 0:
      fragment.presenter.deleteThisEvent(event);
      break;
    case 1:
      fragment.presenter.deleteFollowingEvents(event);
      break;
    case 2:
      fragment.presenter.deleteEvent(event);
      break;
    }
    // The superclass handler runs for every value, including any outside 0 to 2, which delete
    // nothing.
    super.b(dialog);
  }
}
