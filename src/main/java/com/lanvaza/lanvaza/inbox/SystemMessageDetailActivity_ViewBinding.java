/*
 * Wires the views of a SystemMessageDetailActivity layout into the activity's fields and clears
 * them again. The constructor finds each required view by id inside source and assigns it.
 * unbind() drops the activity reference and nulls the same six fields, and a second unbind()
 * throws because target is already null.
 */
package com.lanvaza.lanvaza.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class SystemMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); null afterwards marks the binding as cleared.
   */
  private SystemMessageDetailActivity target;

  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target,
      View source) {
    this.target = target;

    // The toolbar id comes from the com.lanvaza.util R class. The other ids come from the app's
    // R class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each lookup throws, naming the field, when the layout has no view with that id or the view
    // there has another type.
    target.icon = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.ic, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.link, "field 'link'", TextView.class);
    target.contentRl = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SystemMessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.icon = null;
    target.title = null;
    target.subtitle = null;
    target.link = null;
    target.contentRl = null;
  }
}
