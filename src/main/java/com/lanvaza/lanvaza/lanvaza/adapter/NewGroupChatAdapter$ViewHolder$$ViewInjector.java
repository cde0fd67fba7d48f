/*
 * ButterKnife view binding for the adapter's item holder: inject fills logo, name and close from
 * the inflated row and fails if any id is missing, and reset nulls all three.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class NewGroupChatAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewGroupChatAdapter.ViewHolder target, Object source) {
        target.logo = (RoundedImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
        target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
        // The close field is bound to the tv_chat_close view.
        target.close = (TextView) finder.findRequiredView(source, R.id.tv_chat_close, "field 'close'");
    }

    public static void reset(NewGroupChatAdapter.ViewHolder target) {
        target.logo = null;
        target.name = null;
        target.close = null;
    }
}
