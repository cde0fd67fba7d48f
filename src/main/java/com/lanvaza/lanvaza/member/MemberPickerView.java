/*
 * List callback for members that is also told which position the user picked.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Member;

import callback.ListCallback;

public interface MemberPickerView extends ListCallback<Member> {
  void onPositionSelected(int pos);
}
