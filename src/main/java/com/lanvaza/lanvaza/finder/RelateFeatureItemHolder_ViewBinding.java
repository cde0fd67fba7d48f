/*
 * Attaches an avatar image, a title, a selection CheckBox and the item's layout view to a
 * RelateFeatureItemHolder. The constructor looks each one up in the given view and assigns it to
 * the holder. unbind() nulls all four fields and the held target, and a repeated call throws
 * instead of doing nothing.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RelateFeatureItemHolder_ViewBinding implements Unbinder {
    private RelateFeatureItemHolder target;

    public RelateFeatureItemHolder_ViewBinding(RelateFeatureItemHolder relateFeatureItemHolder, View view) {
        this.target = relateFeatureItemHolder;
        relateFeatureItemHolder.avatarIv = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
        // titleTv's id comes from com.lanvaza.thoughts.R, unlike the other three ids.
        relateFeatureItemHolder.titleTv = Utils.findRequiredViewAsType(view, com.lanvaza.thoughts.R.id.tv_title, "field 'titleTv'", TextView.class);
        relateFeatureItemHolder.selectCb = Utils.findRequiredViewAsType(view, R.id.cb_select, "field 'selectCb'", CheckBox.class);
        // itemLayout is taken as a plain View, so any view type with id layout_item is accepted.
        relateFeatureItemHolder.itemLayout = Utils.findRequiredView(view, R.id.layout_item, "field 'itemLayout'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RelateFeatureItemHolder relateFeatureItemHolder = this.target;
        if (relateFeatureItemHolder != null) {
            this.target = null;
            relateFeatureItemHolder.avatarIv = null;
            relateFeatureItemHolder.titleTv = null;
            relateFeatureItemHolder.selectCb = null;
            relateFeatureItemHolder.itemLayout = null;
            return;
        }
        // Reached when unbind() runs again after target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
