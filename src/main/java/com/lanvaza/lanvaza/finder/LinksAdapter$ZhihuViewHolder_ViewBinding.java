/*
 * Wires a LinksAdapter.ZhihuViewHolder to its row views: title, subtype, content and an ImageView
 * preview. The lookups run once in the constructor and the results are stored on the holder.
 * unbind() reverses them field by field and allows only one call.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$ZhihuViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.ZhihuViewHolder target;

    public LinksAdapter$ZhihuViewHolder_ViewBinding(LinksAdapter.ZhihuViewHolder zhihuViewHolder, View view) {
        this.target = zhihuViewHolder;
        zhihuViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        zhihuViewHolder.tvSubtype = Utils.findRequiredViewAsType(view, R.id.tvSubtype, "field 'tvSubtype'", TextView.class);
        zhihuViewHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
        // The field is spelled preView but the id is preview. Its value must be an ImageView, or
        // the lookup throws.
        zhihuViewHolder.preView = Utils.findRequiredViewAsType(view, R.id.preview, "field 'preView'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LinksAdapter.ZhihuViewHolder zhihuViewHolder = this.target;
        if (zhihuViewHolder != null) {
            this.target = null;
            zhihuViewHolder.tvTitle = null;
            zhihuViewHolder.tvSubtype = null;
            zhihuViewHolder.tvContent = null;
            zhihuViewHolder.preView = null;
            return;
        }
        // A repeated unbind() lands here, since target was nulled by the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
