/*
 * Assigns the three views of a project row (the logo image and the name and description texts)
 * into an ExperienceProjectAdapter.ProjectHolder, and nulls them on unbind. A single target is
 * held, so unbinding twice throws.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ExperienceProjectAdapter$ProjectHolder_ViewBinding implements Unbinder {
    private ExperienceProjectAdapter.ProjectHolder target;

    public ExperienceProjectAdapter$ProjectHolder_ViewBinding(ExperienceProjectAdapter.ProjectHolder target,
                                                              View source) {
        this.target = target;

        // Each lookup is "required", so a missing id or a view of the wrong class fails right here
        // with the field name in the message.
        target.projectLogoIv = Utils.findRequiredViewAsType(source, R.id.projectLogo, "field 'projectLogoIv'", ImageView.class);
        target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
        target.projectDescriptionTv = Utils.findRequiredViewAsType(source, R.id.projectDescriptionTv, "field 'projectDescriptionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ExperienceProjectAdapter.ProjectHolder target = this.target;
        // Clearing the target first makes any later unbind call fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectLogoIv = null;
        target.projectNameTv = null;
        target.projectDescriptionTv = null;
    }
}
