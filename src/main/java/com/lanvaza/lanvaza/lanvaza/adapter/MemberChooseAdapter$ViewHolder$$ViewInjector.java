/*
 * Binds a MemberChooseAdapter.ViewHolder's name, avatar and selection-mark fields from a row view,
 * casting each required view to its type; reset nulls all three.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberChooseAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.MemberChooseAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (android.widget.ImageView) view;
        // The id is_selected feeds the field named selected, as the message string records for a
        // failed lookup.
        view = finder.findRequiredView(source, R.id.is_selected, "field 'selected'");
        target.selected = (android.widget.ImageView) view;
    }

    public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.MemberChooseAdapter.ViewHolder target) {
        target.name = null;
        target.avatar = null;
        target.selected = null;
    }
}
