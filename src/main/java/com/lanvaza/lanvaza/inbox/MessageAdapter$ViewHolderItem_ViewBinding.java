/*
 * Wires the child views of one inbox row into a MessageAdapter.ViewHolderItem and later clears
 * them again. The constructor looks up each view by id inside source and stores it in the holder's
 * matching field. unbind() then nulls those same fields and drops the stored holder, so each
 * binding can be unbound only once.
 */
package com.lanvaza.lanvaza.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class MessageAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolderItem target;

  public MessageAdapter$ViewHolderItem_ViewBinding(MessageAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row has no view with that id or the view
    // there has another type. All six ids must therefore exist in the inflated row layout.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_inbox_avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_inbox_project_title, "field 'title'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.item_inbox_action, "field 'action'", TextView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.item_inbox_time, "field 'actionTime'", TextView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.item_inbox_topic, "field 'topic'", TextView.class);
    target.inbox_badge = Utils.findRequiredViewAsType(source, R.id.inbox_badge, "field 'inbox_badge'", BadgeView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolderItem target = this.target;
    // A second call throws here, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.action = null;
    target.actionTime = null;
    target.topic = null;
    target.inbox_badge = null;
  }
}
