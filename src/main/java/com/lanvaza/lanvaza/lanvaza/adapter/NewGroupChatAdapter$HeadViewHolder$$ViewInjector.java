/*
 * ButterKnife view binding for the group chat adapter's header holder: inject looks up the
 * required text view in source, and reset clears it.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class NewGroupChatAdapter$HeadViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewGroupChatAdapter.HeadViewHolder target, Object source) {
        target.text = (TextView) finder.findRequiredView(source, R.id.text, "field 'text'");
    }

    public static void reset(NewGroupChatAdapter.HeadViewHolder target) {
        target.text = null;
    }
}
