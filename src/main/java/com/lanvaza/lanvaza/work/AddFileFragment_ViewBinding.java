/*
 * Looks up AddFileFragment's five bound views under the fragment's inflated layout and assigns
 * them to its fields. unbind nulls them all and may run once; a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddFileFragment_ViewBinding implements Unbinder {
    private AddFileFragment target;

    public AddFileFragment_ViewBinding(AddFileFragment target, View source) {
        this.target = target;

        target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv'", RecyclerView.class);
        target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        // detailContent is a plain View, so the untyped lookup is used with no type check.
        target.detailContent = Utils.findRequiredView(source, R.id.detail_content, "field 'detailContent'");
        target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field 'uploadLayout'", FileUploadContainer.class);
    }

    @Override
    public void unbind() {
        AddFileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to this view tree, so later use of
        // them needs a new binding.
        target.membersLayout = null;
        target.rv = null;
        target.involveLayout = null;
        target.detailContent = null;
        target.uploadLayout = null;
    }
}
