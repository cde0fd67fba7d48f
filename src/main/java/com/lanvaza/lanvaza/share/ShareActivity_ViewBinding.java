/*
 * Generated ButterKnife binding that ButterKnife.bind finds for ShareActivity. The constructor
 * looks up the activity's eighteen bound views by id in the source view tree and assigns each to
 * its field. unbind sets the same fields to null and drops the target, so after it the activity
 * holds no references to those views. Binding must happen before any code reads these fields; the
 * activity calls ButterKnife.bind right after setContentView for that reason.
 */
package com.lanvaza.lanvaza.share;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.share.ReadModeView;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * source is the root view searched for every id; each lookup below fails at once if its view is
   * missing.
   */
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class. Fields declared as plain View use
    // findRequiredView, which only checks that the view exists.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvRecent = Utils.findRequiredView(source, R.id.tv_recent_chat, "field 'tvRecent'");
    target.dividerRecent = Utils.findRequiredView(source, R.id.divider_recent_chat, "field 'dividerRecent'");
    target.thirdLayout = Utils.findRequiredView(source, R.id.third_layout, "field 'thirdLayout'");
    // The ids here mix naming styles (wechatlayout, mailLayout, content_layout); each must match
    // the layout file exactly, or this lookup throws.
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
    // The modeLayout id must refer to a ReadModeView, or the type check throws.
    target.modeView = Utils.findRequiredViewAsType(source, R.id.modeLayout, "field 'modeView'", ReadModeView.class);
    target.shareType = Utils.findRequiredViewAsType(source, R.id.tv_share_type, "field 'shareType'", TextView.class);
    target.shareTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_share_type_info, "field 'shareTypeInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, unbind works once and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Dropping the target means this binding holds no reference to the activity after unbinding.
    this.target = null;
  }
}
