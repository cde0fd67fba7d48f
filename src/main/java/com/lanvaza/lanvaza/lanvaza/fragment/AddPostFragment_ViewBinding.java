/*
 * Assigns AddPostFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each id in the source view and sets the matching field. unbind nulls those
 * fields and the stored target.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddPostFragment_ViewBinding<T extends AddPostFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so the source layout must contain all nine ids with the expected
     * types; otherwise the lookup fails instead of leaving a null field.
     */
    public AddPostFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.attachmentsLayout = Utils.findRequiredViewAsType(source, R.id.layout_attachments, "field 'attachmentsLayout'", RelativeLayout.class);
        target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.attachmentsContainer = Utils.findRequiredViewAsType(source, R.id.attachments_container, "field 'attachmentsContainer'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
        target.savetoLayout = Utils.findRequiredView(source, R.id.layout_saveto, "field 'savetoLayout'");
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.attachmentsLayout = null;
        target.involveLayout = null;
        target.attachmentsContainer = null;
        target.contentLayout = null;
        target.title = null;
        target.content = null;
        target.membersLayout = null;
        target.savetoLayout = null;
        target.rv = null;

        // Clearing the target is what makes a later unbind call throw.
        this.target = null;
    }
}
