/*
 * Connects each view field of AddPostFragment to its view in the inflated layout by id, and fails
 * at once if a required view is missing or has the wrong type. unbind releases all of these
 * references at once, and the fragment must not touch those views afterwards.
 */
package com.lanvaza.lanvaza.post;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddPostFragment_ViewBinding implements Unbinder {
    private AddPostFragment target;

    public AddPostFragment_ViewBinding(AddPostFragment target, View source) {
        this.target = target;
        target.attachmentsLayout = Utils.findRequiredViewAsType(source, R.id.layout_attachments, "field 'attachmentsLayout'", RelativeLayout.class);
        target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.attachmentsContainer = Utils.findRequiredViewAsType(source, R.id.attachments_container, "field 'attachmentsContainer'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.content, "field 'content'", EditText.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
        target.savetoLayout = Utils.findRequiredView(source, R.id.layout_saveto, "field 'savetoLayout'");
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddPostFragment target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated call hits the check above
        // instead of clearing the fields again.
        this.target = null;
        target.attachmentsLayout = null;
        target.involveLayout = null;
        target.attachmentsContainer = null;
        target.contentLayout = null;
        target.title = null;
        target.content = null;
        target.membersLayout = null;
        target.savetoLayout = null;
        target.rv = null;
    }
}
