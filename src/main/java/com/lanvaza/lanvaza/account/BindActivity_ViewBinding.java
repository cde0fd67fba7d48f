/*
 * Finds twelve views of the bind screen by id and assigns them to the activity's fields: the
 * toolbar, five row layouts, five description text views and one button. unbind nulls the same
 * twelve fields and the target. Calling unbind a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public final class BindActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null afterwards.
     */
    private BindActivity target;

    public BindActivity_ViewBinding(BindActivity bindActivity, View view) {
        this.target = bindActivity;
        // The toolbar id comes from com.lanvaza.util.R. Every other id comes from
        // com.lanvaza.lanvaza.R.
        bindActivity.toolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        // These lookups return plain View with no type check, so any view type with the id fits. A
        // missing id still throws.
        bindActivity.emailLayout = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.emaillayout, "field 'emailLayout'");
        bindActivity.mobileLayout = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.mobilelayout, "field 'mobileLayout'");
        bindActivity.wechatLayout = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.wechatlayout, "field 'wechatLayout'");
        bindActivity.dingTalkLayout = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.ding_talk_layout, "field 'dingTalkLayout'");
        bindActivity.aliCloudLayout = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.layoutAliCloud, "field 'aliCloudLayout'");
        // Each description lookup must find a TextView; a view of another type with the same id
        // makes binding throw.
        bindActivity.emailDescriptionTv = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.email_descripition, "field 'emailDescriptionTv'", TextView.class);
        bindActivity.mobileDescriptionTv = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.mobile_descripition, "field 'mobileDescriptionTv'", TextView.class);
        bindActivity.wechatDescriptionTv = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.wechat_descripition, "field 'wechatDescriptionTv'", TextView.class);
        bindActivity.dingTalkDescriptionTv = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.ding_talk_description, "field 'dingTalkDescriptionTv'", TextView.class);
        bindActivity.aliCloudDescriptionTv = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.tvAliCloudDesc, "field 'aliCloudDescriptionTv'", TextView.class);
        // The field btnLogOut is bound to the id btnDeleteAccount. The two names differ, so a
        // layout change must keep this id.
        bindActivity.btnLogOut = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.btnDeleteAccount, "field 'btnLogOut'");
    }

    @Override
    public void unbind() {
        BindActivity bindActivity = this.target;
        if (bindActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target makes a second unbind fail at the null check above.
        this.target = null;
        bindActivity.toolBar = null;
        bindActivity.emailLayout = null;
        bindActivity.mobileLayout = null;
        bindActivity.wechatLayout = null;
        bindActivity.dingTalkLayout = null;
        bindActivity.aliCloudLayout = null;
        bindActivity.emailDescriptionTv = null;
        bindActivity.mobileDescriptionTv = null;
        bindActivity.wechatDescriptionTv = null;
        bindActivity.dingTalkDescriptionTv = null;
        bindActivity.aliCloudDescriptionTv = null;
        bindActivity.btnLogOut = null;
    }
}
