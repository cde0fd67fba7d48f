/*
 * Click handler for the event menu's archive row: asks the presenter to archive the captured
 * event, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Event;

class MeFragment$14
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Event event;

  MeFragment$14(MeFragment fragment, Event event) {
    this.fragment = fragment;
    this.event = event;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.archiveEvent(event);
    fragment.dialog.dismiss();
  }
}
