/*
 * Bus listener that flags MeFragment to reload on its next onResume when a ProjectUpdateEvent
 * arrives, ignoring every other object.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.lanvaza.core.event.ProjectUpdateEvent;

class MeFragment$1
  implements rx.functions.Action1<Object>
{
  final MeFragment fragment;

  MeFragment$1(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object o)
  {
    if (((o instanceof ProjectUpdateEvent)))
      fragment.needsRefresh = true;
  }

}
