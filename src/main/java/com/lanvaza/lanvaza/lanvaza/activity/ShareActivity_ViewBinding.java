/*
 * Fills the activity's @BindView fields from a root view by resource id, and clears them again on
 * unbind. Each field is looked up with a required-view helper, so the constructor fails at once if
 * the layout lacks an id or a view has the wrong type. The binding holds the activity as target
 * between the two calls.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.share.ReadModeView;

/**
 * Generic in the target type, so the same binding also serves subclasses of ShareActivity.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * The source is the view whose children hold each id, and it must already contain the inflated
   * activity layout.
   */
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The typed lookup also checks the view's class; the plain lookups below only check that the
    // id exists.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvRecent = Utils.findRequiredView(source, R.id.tv_recent_chat, "field 'tvRecent'");
    target.dividerRecent = Utils.findRequiredView(source, R.id.divider_recent_chat, "field 'dividerRecent'");
    target.thirdLayout = Utils.findRequiredView(source, R.id.third_layout, "field 'thirdLayout'");
    target.wechatLayout = Utils.findRequiredView(source, R.id.wechatlayout, "field 'wechatLayout'");
    target.mailLayout = Utils.findRequiredView(source, R.id.mailLayout, "field 'mailLayout'");
    target.otherLayout = Utils.findRequiredView(source, R.id.otherLayout, "field 'otherLayout'");
    target.privateLayout = Utils.findRequiredView(source, R.id.privateLayout, "field 'privateLayout'");
    target.groupLayout = Utils.findRequiredView(source, R.id.groupLayout, "field 'groupLayout'");
    target.qunzuLayout = Utils.findRequiredView(source, R.id.qunzuLayout, "field 'qunzuLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.help = Utils.findRequiredView(source, R.id.tv_help, "field 'help'");
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    target.modeView = Utils.findRequiredViewAsType(source, R.id.modeLayout, "field 'modeView'", ReadModeView.class);
    target.shareType = Utils.findRequiredViewAsType(source, R.id.tv_share_type, "field 'shareType'", TextView.class);
    target.shareTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_share_type_info, "field 'shareTypeInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared at the
    // end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each bound field so the activity no longer holds its views once unbind has run.
    target.toolbar = null;
    target.rv = null;
    target.tvRecent = null;
    target.dividerRecent = null;
    target.thirdLayout = null;
    target.wechatLayout = null;
    target.mailLayout = null;
    target.otherLayout = null;
    target.privateLayout = null;
    target.groupLayout = null;
    target.qunzuLayout = null;
    target.contentLayout = null;
    target.placeHolder = null;
    target.help = null;
    target.switchCompat = null;
    target.modeView = null;
    target.shareType = null;
    target.shareTypeInfo = null;

    // Marks the binding as spent; this is what the null check above tests.
    this.target = null;
  }
}
