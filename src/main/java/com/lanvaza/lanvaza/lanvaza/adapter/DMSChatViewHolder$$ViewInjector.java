/*
 * Binds the avatar ImageView and name TextView of a DMSChatViewHolder by looking each up by id in
 * source, failing if either is missing; reset sets both fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class DMSChatViewHolder$$ViewInjector {
  public static void inject(Finder finder, final DMSChatViewHolder target, Object source) {
    target.avatar = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
  }

  public static void reset(DMSChatViewHolder target) {
    target.avatar = null;
    target.name = null;
  }
}
