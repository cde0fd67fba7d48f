/*
 * Wires the view fields of a SharePostActivity to the views in its layout and releases them on
 * unbind. Lookups use R classes from three packages: the toolbar id comes from com.lanvaza.util.R,
 * content from com.lanvaza.R and the rest from com.lanvaza.lanvaza.R. Each id must therefore exist
 * in its matching class.
 */
package com.lanvaza.lanvaza.post;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.util.R;

public class SharePostActivity_ViewBinding implements Unbinder {
    private SharePostActivity target;

    public SharePostActivity_ViewBinding(SharePostActivity target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the field, as given in the quoted
        // text, when the id is missing under source or the view is not of the stated class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recyclerview, "field 'rv'", RecyclerView.class);
        target.fileView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.file_display, "field 'fileView'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.content_layout, "field 'contentLayout'");
        target.involveLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.title, "field 'title'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.content, "field 'content'", EditText.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.members_layout, "field 'membersLayout'", InvolverView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SharePostActivity target = this.target;
        // A null target means unbind already ran, so a second call is treated as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every field keeps the activity from holding on to its views after unbinding.
        target.toolbar = null;
        target.rv = null;
        target.fileView = null;
        target.contentLayout = null;
        target.involveLayout = null;
        target.title = null;
        target.content = null;
        target.membersLayout = null;
    }
}
