/*
 * Fills ViewHolderOperate's view fields from the item view when the holder is created, so the
 * adapter's bind code reads ready fields instead of looking views up on every bind.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * ButterKnife binding for ViewHolderOperate. All six views are required in the layout, with
 * content and icon taken from com.lanvaza.R. unbind clears them, and calling it twice throws.
 */
public class CommentsWithHeaderAdapter$ViewHolderOperate_ViewBinding implements Unbinder {
    private CommentsWithHeaderAdapter.ViewHolderOperate target;

    public CommentsWithHeaderAdapter$ViewHolderOperate_ViewBinding(CommentsWithHeaderAdapter.ViewHolderOperate target, View source) {
        this.target = target;
        // Typed lookups also check the class: if operate_action were not a TextView, the
        // constructor would throw with "field 'action'" in the message before any bind runs.
        target.action = Utils.findRequiredViewAsType(source, R.id.operate_action, "field 'action'", TextView.class);
        target.linkPanel = Utils.findRequiredViewAsType(source, R.id.link_panel, "field 'linkPanel'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.content, "field 'content'", TextView.class);
        target.linkContainer = Utils.findRequiredViewAsType(source, R.id.link_container, "field 'linkContainer'", RelativeLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommentsWithHeaderAdapter.ViewHolderOperate target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above is what a repeat call hits.
        this.target = null;
        target.action = null;
        target.linkPanel = null;
        target.content = null;
        target.linkContainer = null;
        target.avatar = null;
        target.icon = null;
    }
}
