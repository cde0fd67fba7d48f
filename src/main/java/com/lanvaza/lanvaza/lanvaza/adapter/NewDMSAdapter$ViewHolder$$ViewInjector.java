/*
 * Finds the avatar image and name text of a contact row by id within source, then casts and stores
 * them on the ViewHolder; reset nulls both. Both lookups are required, so a row layout missing
 * either id stops injection.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class NewDMSAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.NewDMSAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.NewDMSAdapter.ViewHolder target) {
    target.avatar = null;
    target.name = null;
  }
}
