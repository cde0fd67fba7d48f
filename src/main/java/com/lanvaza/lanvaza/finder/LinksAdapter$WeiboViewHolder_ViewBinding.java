/*
 * Binds a LinksAdapter.WeiboViewHolder to its row, one child view per field: creation time,
 * creator avatar, creator name, post content, link and a divider. The constructor resolves every
 * id at once and stores the views on the holder. unbind() clears the same six fields and forgets
 * the holder, and it refuses to run twice.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$WeiboViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.WeiboViewHolder target;

    public LinksAdapter$WeiboViewHolder_ViewBinding(LinksAdapter.WeiboViewHolder weiboViewHolder, View view) {
        this.target = weiboViewHolder;
        weiboViewHolder.tvCreateTime = Utils.findRequiredViewAsType(view, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        weiboViewHolder.ivCreatorAvatar = Utils.findRequiredViewAsType(view, R.id.ivCreatorAvatar, "field 'ivCreatorAvatar'", ImageView.class);
        weiboViewHolder.tvCreatorName = Utils.findRequiredViewAsType(view, R.id.tvCreatorName, "field 'tvCreatorName'", TextView.class);
        weiboViewHolder.tvWeiboContent = Utils.findRequiredViewAsType(view, R.id.tvWeiboContent, "field 'tvWeiboContent'", TextView.class);
        weiboViewHolder.tvWeiboLink = Utils.findRequiredViewAsType(view, R.id.tvWeiboLink, "field 'tvWeiboLink'", TextView.class);
        // divider is fetched with findRequiredView rather than findRequiredViewAsType, so it stays
        // a plain View and is not type-checked.
        weiboViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LinksAdapter.WeiboViewHolder weiboViewHolder = this.target;
        if (weiboViewHolder != null) {
            // target is nulled first, so a later unbind() call sees the binding as released.
            this.target = null;
            weiboViewHolder.tvCreateTime = null;
            weiboViewHolder.ivCreatorAvatar = null;
            weiboViewHolder.tvCreatorName = null;
            weiboViewHolder.tvWeiboContent = null;
            weiboViewHolder.tvWeiboLink = null;
            weiboViewHolder.divider = null;
            return;
        }
        // Reached only on a repeated unbind(), after target has been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
