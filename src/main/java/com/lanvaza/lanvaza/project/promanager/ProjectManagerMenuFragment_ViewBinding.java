/*
 * Looks up ProjectManagerMenuFragment's required list view by id in the given root and assigns it
 * to the field; unbind clears it again.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerMenuFragment_ViewBinding implements Unbinder {
    private ProjectManagerMenuFragment target;

    public ProjectManagerMenuFragment_ViewBinding(ProjectManagerMenuFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.workspace_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProjectManagerMenuFragment target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
