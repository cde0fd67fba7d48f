/*
 * Shows a filter's start and end numbers in two edit boxes and writes any number the user types
 * back into the bound FilterValue. Each accepted change is reported to the adapter's item listener
 * along with the row position. bind must run first, since both text handlers read the position and
 * FilterValue it stores.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import recycler.adapter.BaseHolder;
import recycler.adapter.OnItemListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.FilterValue;

import java.util.Map;

/**
 * 项目筛选 -- 筛选值
 */
public class ProjectManagerFilterValueHolder extends BaseHolder<FilterValue> {

  private int position;
  private FilterValue filterValue;

  @BindView(R.id.start_et)
  EditText startEt;
  @BindView(R.id.end_et)
  EditText endEt;

  public ProjectManagerFilterValueHolder(View itemView, Map<String, Object> payloads) {
    super(itemView, payloads);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(int position, FilterValue item) {
    // Both fields are stored before any setText call because setText fires the text watchers,
    // which write into filterValue; a non-empty value shown here is parsed back and reported to
    // the listener once more.
    this.position = position;
    this.filterValue = item;
    boolean visible = this.filterValue.isVisible();
    boolean isDate = this.filterValue.getField().isDate();
    long start = this.filterValue.getStart();
    long end = this.filterValue.getEnd();
    // Only a visible date field shows its numbers, and 0 or less shows as blank; start 0 and end
    // 1500 give "" and "1500".
    if (isDate && visible) {
      if (start > 0) {
        startEt.setText(String.valueOf(start));
      } else {
        startEt.setText("");
      }
      if (end > 0) {
        endEt.setText(String.valueOf(end));
      } else {
        endEt.setText("");
      }
    } else {
      startEt.setText("");
      endEt.setText("");
    }
  }

  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.start_et)
  void onStartTextChanged(CharSequence text, int start, int before, int count) {
    String temp = text.toString().trim();
    // Empty text is skipped, so clearing the box keeps the old start value. Text that is not a
    // whole number, such as "12a", is also dropped, while "12" sets start to 12.
    if (!TextUtils.isEmpty(temp)) {
      long value;
      try {
        value = Long.valueOf(temp);
      } catch (NumberFormatException e) {
        return;
      }
      filterValue.setStart(value);
      OnItemListener listener = getListener();
      if (listener != null) {
        listener.onItemEvent(position, filterValue);
      }
    }
  }

  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.end_et)
  void onEndTextChanged(CharSequence text, int start, int before, int count) {
    String temp = text.toString().trim();
    if (!TextUtils.isEmpty(temp)) {
      long value;
      try {
        value = Long.valueOf(temp);
      } catch (NumberFormatException e) {
        return;
      }
      // Same rules as the start box, applied to the end value.
      filterValue.setEnd(value);
      OnItemListener listener = getListener();
      if (listener != null) {
        listener.onItemEvent(position, filterValue);
      }
    }
  }
}
