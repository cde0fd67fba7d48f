/*
 * Finds the nine views of one organization statistics row inside a source view and stores them in
 * the matching fields of the holder. `unbind` clears them again. The constructor fills every
 * field, and `unbind` nulls them and drops the target, so each binding can be unbound once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * T is the holder whose package-visible view fields are assigned directly. It is kept only so that
 * `unbind` can reach those fields later.
 */
public class OrgStatisticsAdapter$ViewHolderItem_ViewBinding<T extends OrgStatisticsAdapter.ViewHolderItem> implements Unbinder {
    protected T target;

    public OrgStatisticsAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. The quoted text names the field in the error raised when the id
        // is absent from the source view or the view has the wrong type.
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
        T target = this.target;
        // The target is nulled at the end of the first `unbind`, so a second call fails here
        // rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orgLogo = null;
        target.orgName = null;
        target.orgDes = null;
        target.projectCountTv = null;
        target.projectTrendTv = null;
        target.memberCountTv = null;
        target.memberTrendTv = null;
        target.weeklyActivityCountTv = null;
        target.weeklyActivityTrendTv = null;

        // Dropping the reference is what arms the guard above for any repeat call.
        this.target = null;
    }
}
