/*
 * Binds the eight views of a reposted-post row into a LinksAdapter.RetweetedWeiboViewHolder:
 * creation time, creator avatar and name, the post text, the reposted original text, a link, a
 * mention line and a divider. The constructor looks up each one by id in the row view, with type
 * checks on all but the divider. unbind nulls the same eight fields once and throws on a repeat
 * call.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$RetweetedWeiboViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.RetweetedWeiboViewHolder holder;

    public LinksAdapter$RetweetedWeiboViewHolder_ViewBinding(LinksAdapter.RetweetedWeiboViewHolder retweetedWeiboViewHolder, View view) {
        this.holder = retweetedWeiboViewHolder;
        retweetedWeiboViewHolder.tvCreateTime = Utils.findRequiredViewAsType(view, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        // ivCreatorAvatar is the only image here; every other typed lookup in this constructor
        // requires a TextView.
        retweetedWeiboViewHolder.ivCreatorAvatar = Utils.findRequiredViewAsType(view, R.id.ivCreatorAvatar, "field 'ivCreatorAvatar'", ImageView.class);
        retweetedWeiboViewHolder.tvCreatorName = Utils.findRequiredViewAsType(view, R.id.tvCreatorName, "field 'tvCreatorName'", TextView.class);
        retweetedWeiboViewHolder.tvWeiboContent = Utils.findRequiredViewAsType(view, R.id.tvWeiboContent, "field 'tvWeiboContent'", TextView.class);
        // The field tvOriginWeiboContent reads R.id.tvOriginalText, not an id matching its own
        // name. The string passed is the field name, used only in the lookup's error message.
        retweetedWeiboViewHolder.tvOriginWeiboContent = Utils.findRequiredViewAsType(view, R.id.tvOriginalText, "field 'tvOriginWeiboContent'", TextView.class);
        retweetedWeiboViewHolder.tvWeiboLink = Utils.findRequiredViewAsType(view, R.id.tvWeiboLink, "field 'tvWeiboLink'", TextView.class);
        retweetedWeiboViewHolder.tvMention = Utils.findRequiredViewAsType(view, R.id.tvMention, "field 'tvMention'", TextView.class);
        retweetedWeiboViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.RetweetedWeiboViewHolder retweetedWeiboViewHolder = this.holder;
        if (retweetedWeiboViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        retweetedWeiboViewHolder.tvCreateTime = null;
        retweetedWeiboViewHolder.ivCreatorAvatar = null;
        retweetedWeiboViewHolder.tvCreatorName = null;
        retweetedWeiboViewHolder.tvWeiboContent = null;
        retweetedWeiboViewHolder.tvOriginWeiboContent = null;
        retweetedWeiboViewHolder.tvWeiboLink = null;
        retweetedWeiboViewHolder.tvMention = null;
        retweetedWeiboViewHolder.divider = null;
    }
}
