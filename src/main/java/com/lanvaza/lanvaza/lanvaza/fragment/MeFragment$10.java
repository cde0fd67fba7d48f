/*
 * Success handler for the presenter's user stream: passes each user to the adapter, and throws
 * NullPointerException when the user is null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.model.User;

class MeFragment$10
  implements rx.functions.Action1<User>
{
  final MeFragment fragment;

  MeFragment$10(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(User user)
  {
    if (user == null)
      throw new NullPointerException("User is null");
    fragment.adapter.updateUser(user);
  }
}
