/*
 * Single-choice callback passed with initial choice 0 in confirmDeleteEvent; it ignores the
 * selection and returns false from onSelection for every choice.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

class MeFragment$8
  implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice
{
  final MeFragment fragment;

  MeFragment$8(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int i, CharSequence charSequence)
  {
    return false;
  }
}
