/*
 * Runnable posted by refreshIfVisible that starts a full refresh, spinner and fetch, from the
 * view's message queue.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

class MeFragment$6
  implements Runnable
{
  final MeFragment fragment;

  MeFragment$6(MeFragment fragment) {
    this.fragment = fragment;
  }

  public void run()
  {
    fragment.refresh(true);
  }
}
