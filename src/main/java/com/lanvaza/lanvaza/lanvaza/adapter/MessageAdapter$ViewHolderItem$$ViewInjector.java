/*
 * Looks up six child views of an inbox row by id within source and stores each in the matching
 * ViewHolderItem field, casting it to ImageView, TextView or BadgeView. Reset nulls all six, so
 * the holder no longer keeps those views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class MessageAdapter$ViewHolderItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.MessageAdapter.ViewHolderItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_inbox_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_inbox_project_title, "field 'projectTitle'");
    target.projectTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_inbox_action, "field 'action'");
    target.action = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_inbox_time, "field 'actionTime'");
    target.actionTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_inbox_topic, "field 'topic'");
    target.topic = (TextView) view;
    // The badge is cast to the app's own BadgeView, so the layout's inbox_badge view must be that
    // type or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.inbox_badge, "field 'inbox_badge'");
    target.inbox_badge = (BadgeView) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.MessageAdapter.ViewHolderItem target) {
    target.avatar = null;
    target.projectTitle = null;
    target.action = null;
    target.actionTime = null;
    target.topic = null;
    target.inbox_badge = null;
  }
}
