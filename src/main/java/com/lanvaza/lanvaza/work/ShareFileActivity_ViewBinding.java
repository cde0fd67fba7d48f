/*
 * Looks up the five views of ShareFileActivity by id, stores them in the activity's fields, and
 * clears those fields on unbind.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.FileDisplayLayout;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.util.R;

public class ShareFileActivity_ViewBinding implements Unbinder {
    private ShareFileActivity target;

    /**
     * Every lookup is required. A missing id or a view of the wrong type throws, with the field
     * named in the message.
     */
    public ShareFileActivity_ViewBinding(ShareFileActivity target, View source) {
        this.target = target;
        // Only the toolbar id is resolved from com.lanvaza.util.R. The rest come from the app's
        // R.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recyclerview, "field 'rv'", RecyclerView.class);
        target.fileView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.file_display, "field 'fileView'", FileDisplayLayout.class);
        target.involveLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.members_layout, "field 'membersLayout'", InvolverView.class);
    }

    @Override
    public void unbind() {
        ShareFileActivity target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clears all five fields so the activity no longer holds the bound views.
        target.toolbar = null;
        target.rv = null;
        target.fileView = null;
        target.involveLayout = null;
        target.membersLayout = null;
    }
}
