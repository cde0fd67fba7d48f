/*
 * Binds a work row's file type view, name, project name and divider into a
 * LinksAdapter.LinkWorkHolder and releases them in unbind. The constructor does all lookups at
 * once against the passed row view, so it must be given the inflated row with every id present.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class LinksAdapter$LinkWorkHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkWorkHolder holder;

    public LinksAdapter$LinkWorkHolder_ViewBinding(LinksAdapter.LinkWorkHolder linkWorkHolder, View view) {
        this.holder = linkWorkHolder;
        // workType must be a FileTypeView. A view of another class under item_work_type_logo makes
        // the typed lookup throw.
        linkWorkHolder.workType = Utils.findRequiredViewAsType(view, R.id.item_work_type_logo, "field 'workType'", FileTypeView.class);
        linkWorkHolder.workName = Utils.findRequiredViewAsType(view, R.id.item_work_name, "field 'workName'", TextView.class);
        linkWorkHolder.workProjectName = Utils.findRequiredViewAsType(view, R.id.work_projectName, "field 'workProjectName'", TextView.class);
        linkWorkHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkWorkHolder linkWorkHolder = this.holder;
        if (linkWorkHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        linkWorkHolder.workType = null;
        linkWorkHolder.workName = null;
        linkWorkHolder.workProjectName = null;
        linkWorkHolder.divider = null;
    }
}
