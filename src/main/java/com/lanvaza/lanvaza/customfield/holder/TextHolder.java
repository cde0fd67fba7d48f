/*
 * Shows a single String in the row's text_tv view, and bind replaces the text each time the row is
 * reused.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.view.View;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import java.util.Map;

import zhan.auto_adapter.AutoHolder;

public class TextHolder extends AutoHolder<String> {

  TextView textView;

  public TextHolder(View itemView, Map<String, Object> dependencies) {
    super(itemView, dependencies);
    textView = itemView.findViewById(R.id.text_tv);
  }

  @Override
  public void bind(int position, String data) {
    textView.setText(data);
  }
}
