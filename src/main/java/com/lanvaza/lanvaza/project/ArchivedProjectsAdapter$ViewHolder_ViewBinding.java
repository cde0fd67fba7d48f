/*
 * Fills the icon and name fields of an ArchivedProjectsAdapter.ViewHolder. The holder's
 * constructor runs this through ButterKnife.bind, so both ids must exist in the
 * item_archived_project row that createHolder inflates.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class ArchivedProjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ArchivedProjectsAdapter.ViewHolder target;

    public ArchivedProjectsAdapter$ViewHolder_ViewBinding(ArchivedProjectsAdapter.ViewHolder target, View source) {
        this.target = target;
        target.icon = Utils.findRequiredViewAsType(source, R.id.item_archived_icon, "field 'icon'", RoundedImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.item_archived_name, "field 'nameText'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ArchivedProjectsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After unbind the holder's icon and nameText are null, so bindHolder must not run on it
        // afterwards.
        this.target = null;
        target.icon = null;
        target.nameText = null;
    }
}
