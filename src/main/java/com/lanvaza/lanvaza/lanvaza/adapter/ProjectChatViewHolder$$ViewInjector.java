/*
 * Looks up the logo, name and close views of a ProjectChatViewHolder by id in source, each
 * required, so a row layout missing any of the three ids fails when injected; reset sets all three
 * fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class ProjectChatViewHolder$$ViewInjector {
  public static void inject(Finder finder, final ProjectChatViewHolder target, Object source) {
    target.logo = (RoundedImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.close = (TextView) finder.findRequiredView(source, R.id.tv_chat_close, "field 'close'");
  }

  public static void reset(ProjectChatViewHolder target) {
    target.logo = null;
    target.name = null;
    target.close = null;
  }
}
