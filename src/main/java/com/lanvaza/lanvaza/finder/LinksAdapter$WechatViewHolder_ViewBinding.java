/*
 * Attaches a row view's title, content and preview children to a LinksAdapter.WechatViewHolder,
 * and detaches them again. The constructor fills the holder's three fields at once. unbind() then
 * nulls those fields and the stored holder, so each binding can be released only once.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$WechatViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.WechatViewHolder target;

    public LinksAdapter$WechatViewHolder_ViewBinding(LinksAdapter.WechatViewHolder wechatViewHolder, View view) {
        this.target = wechatViewHolder;
        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type, so a layout mismatch fails here, when the holder is bound.
        wechatViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'tvTitle'", TextView.class);
        // content is looked up through com.lanvaza.R, not through this package's R.
        wechatViewHolder.tvContent = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.content, "field 'tvContent'", TextView.class);
        wechatViewHolder.imageView = Utils.findRequiredViewAsType(view, R.id.preview, "field 'imageView'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LinksAdapter.WechatViewHolder wechatViewHolder = this.target;
        if (wechatViewHolder != null) {
            this.target = null;
            wechatViewHolder.tvTitle = null;
            wechatViewHolder.tvContent = null;
            wechatViewHolder.imageView = null;
            return;
        }
        // A second unbind() reaches this line because the first one already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
