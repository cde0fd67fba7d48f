/*
 * Closes the popup, then passes the tapped row's index and its string to the callback. items must
 * be the same list the adapter shows, so the position maps to the displayed string, and any
 * non-String element would fail the cast.
 */
package com.lanvaza.lanvaza.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.List;

final class PopupSpinnerItemListener implements AdapterView.OnItemClickListener {

  List items = null;
  PopupWindow popupWindow = null;
  SpinnerItemListener callback = null;

  PopupSpinnerItemListener(List items, PopupWindow popupWindow, SpinnerItemListener callback) {
    this.items = items;
    this.popupWindow = popupWindow;
    this.callback = callback;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.popupWindow.dismiss();
    this.callback.onClick(position, (String) items.get(position));
  }
}
