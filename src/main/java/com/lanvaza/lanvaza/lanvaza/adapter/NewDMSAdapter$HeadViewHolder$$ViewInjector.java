/*
 * Binds the section header's single text field to the view with id text found in source, and
 * clears it on reset. A missing view makes findRequiredView fail with a message naming field
 * 'text'.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class NewDMSAdapter$HeadViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.NewDMSAdapter.HeadViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.NewDMSAdapter.HeadViewHolder target) {
    target.text = null;
  }
}
