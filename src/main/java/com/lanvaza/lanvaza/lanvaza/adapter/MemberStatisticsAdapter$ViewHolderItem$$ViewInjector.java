/*
 * Binds and releases the views of a member statistics row holder through ButterKnife. inject looks
 * up each view by id under source and stores it, cast to its widget type, in the matching field of
 * the target; reset clears every one of those fields again.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class MemberStatisticsAdapter$ViewHolderItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MemberStatisticsAdapter$ViewHolderItem target, Object source) {
        // findRequiredView fails when the layout lacks the id and names the quoted field in its
        // message, so every id here must exist in the row layout.
        target.avatar = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.newFlagTv = (TextView) finder.findRequiredView(source, R.id.new_member_label_tv, "field 'newFlagTv'");
        target.memberLineBar = (LineChartBar) finder.findRequiredView(source, R.id.member_lineBar, "field 'memberLineBar'");
        target.emptyUndoneTv = (TextView) finder.findRequiredView(source, R.id.empty_undone_task_label_tv, "field 'emptyUndoneTv'");
        target.countTypeTv = (TextView) finder.findRequiredView(source, R.id.count_type_tv, "field 'countTypeTv'");
        target.countValueTv = (TextView) finder.findRequiredView(source, R.id.count_value_tv, "field 'countValueTv'");
        // The divider stays a plain View, so it needs no cast.
        target.divideLine = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    }

    public static void reset(MemberStatisticsAdapter$ViewHolderItem target) {
        target.avatar = null;
        target.name = null;
        target.newFlagTv = null;
        target.memberLineBar = null;
        target.emptyUndoneTv = null;
        target.countTypeTv = null;
        target.countValueTv = null;
        target.divideLine = null;
    }
}
