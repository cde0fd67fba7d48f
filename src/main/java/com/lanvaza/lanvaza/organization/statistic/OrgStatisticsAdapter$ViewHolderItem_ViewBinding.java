/*
 * Binds the nine view fields of OrgStatisticsAdapter.ViewHolderItem and clears them on unbind. The
 * fields are the organization logo, the name, orgDes, and a count TextView and a trend TextView
 * for each of projects, members and weekly activity. The $ in the class name follows the binary
 * name of the nested holder class, which is how ButterKnife finds the binding for a nested type.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgStatisticsAdapter$ViewHolderItem_ViewBinding implements Unbinder {
    private OrgStatisticsAdapter.ViewHolderItem target;

    public OrgStatisticsAdapter$ViewHolderItem_ViewBinding(OrgStatisticsAdapter.ViewHolderItem target, View source) {
        this.target = target;

        // Every field is required and checked against its type; a missing view or a wrong type
        // throws an IllegalStateException carrying the quoted field description.
        target.orgLogo = Utils.findRequiredViewAsType(source, R.id.org_logo, "field 'orgLogo'", ImageView.class);
        target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
        target.orgDes = Utils.findRequiredViewAsType(source, R.id.org_des, "field 'orgDes'", TextView.class);
        target.projectCountTv = Utils.findRequiredViewAsType(source, R.id.project_count_tv, "field 'projectCountTv'", TextView.class);
        target.projectTrendTv = Utils.findRequiredViewAsType(source, R.id.project_trend_tv, "field 'projectTrendTv'", TextView.class);
        target.memberCountTv = Utils.findRequiredViewAsType(source, R.id.member_count_tv, "field 'memberCountTv'", TextView.class);
        target.memberTrendTv = Utils.findRequiredViewAsType(source, R.id.member_trend_tv, "field 'memberTrendTv'", TextView.class);
        target.weeklyActivityCountTv = Utils.findRequiredViewAsType(source, R.id.weekly_activity_count_tv, "field 'weeklyActivityCountTv'", TextView.class);
        target.weeklyActivityTrendTv = Utils.findRequiredViewAsType(source, R.id.weekly_activity_trend_tv, "field 'weeklyActivityTrendTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgStatisticsAdapter.ViewHolderItem target = this.target;
        // A repeated unbind throws. The target reference is cleared before the fields, so this
        // binding cannot release the holder a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.orgLogo = null;
        target.orgName = null;
        target.orgDes = null;
        target.projectCountTv = null;
        target.projectTrendTv = null;
        target.memberCountTv = null;
        target.memberTrendTv = null;
        target.weeklyActivityCountTv = null;
        target.weeklyActivityTrendTv = null;
    }
}
