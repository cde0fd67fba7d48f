/*
 * Binds the member profile info screen's views from a source hierarchy into the activity's fields,
 * and sends clicks on the email row to sendEmail. unbind nulls those fields, detaches the one
 * listener, and throws if it is called a second time.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class OrgMemberProfileInfoActivity_ViewBinding implements Unbinder {
    private OrgMemberProfileInfoActivity target;

    private View viewProfileEmailRl;

    public OrgMemberProfileInfoActivity_ViewBinding(OrgMemberProfileInfoActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nameValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.nameValueTv, "field 'nameValueTv'", TextView.class);
        target.servingDurationValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.servingDurationValueTv, "field 'servingDurationValueTv'", TextView.class);
        target.positionValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.positionValueTv, "field 'positionValueTv'", TextView.class);
        target.staffTypeValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.staffTypeValueTv, "field 'staffTypeValueTv'", TextView.class);
        target.locationValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.locationValueTv, "field 'locationValueTv'", TextView.class);
        target.emailValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.emailValueTv, "field 'emailValueTv'", TextView.class);
        target.phoneValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.phoneValueTv, "field 'phoneValueTv'", TextView.class);
        target.birthdayValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.birthdayValueTv, "field 'birthdayValueTv'", TextView.class);
        // Unlike the other value fields, this one is a LinearLayout container rather than a
        // TextView.
        target.attachDepartmentValueLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.attachDepartmentValueLayout, "field 'attachDepartmentValueLayout'", LinearLayout.class);
        target.placeHolderView = Utils.findRequiredView(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolderView'");
        // The email row takes a click handler but has no activity field. It is kept only in
        // viewProfileEmailRl so that unbind can detach its listener.
        View emailRl = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.profile_email_rl, "method 'sendEmail'");
        viewProfileEmailRl = emailRl;
        emailRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmail();
            }
        });
    }

    @Override
    public void unbind() {
        OrgMemberProfileInfoActivity target = this.target;
        // A null target means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.nameValueTv = null;
        target.servingDurationValueTv = null;
        target.positionValueTv = null;
        target.staffTypeValueTv = null;
        target.locationValueTv = null;
        target.emailValueTv = null;
        target.phoneValueTv = null;
        target.birthdayValueTv = null;
        target.attachDepartmentValueLayout = null;
        target.placeHolderView = null;

        // Removing the listener drops its captured reference to the activity.
        viewProfileEmailRl.setOnClickListener(null);
        viewProfileEmailRl = null;
    }
}
