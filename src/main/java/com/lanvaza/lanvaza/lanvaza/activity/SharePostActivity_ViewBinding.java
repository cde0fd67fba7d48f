/*
 * Connects SharePostActivity's annotated view fields to views found under a given root, and
 * disconnects them on unbind. The constructor looks up each id with Butter Knife's required-view
 * helpers, which throw if a view is missing or of the wrong type. unbind nulls the same eight
 * fields and the stored target.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;

public class SharePostActivity_ViewBinding<T extends SharePostActivity> implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null marks the bindings as already cleared.
     */
    protected T target;

    public SharePostActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv'", RecyclerView.class);
        target.fileView = Utils.findRequiredViewAsType(source, R.id.file_display, "field 'fileView'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of touching the target again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.rv = null;
        target.fileView = null;
        target.contentLayout = null;
        target.involveLayout = null;
        target.title = null;
        target.content = null;
        target.membersLayout = null;

        this.target = null;
    }
}
