/*
 * Wires a ViewHolderWork to its row: the file-type view, file name, project label and divider are
 * found by resource ID in the source view and stored in the holder. unbind nulls the four fields
 * and then the holder reference, so a later unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class SearchAdapter$ViewHolderWork_ViewBinding<T extends SearchAdapter.ViewHolderWork> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderWork_ViewBinding(T target, View source) {
        this.target = target;

        // The view is cast to the app's FileTypeView widget, so the layout must use that class at
        // this ID or binding fails.
        target.workType = Utils.findRequiredViewAsType(source, R.id.item_work_type_logo, "field 'workType'", FileTypeView.class);
        target.workName = Utils.findRequiredViewAsType(source, R.id.item_work_name, "field 'workName'", TextView.class);
        target.workProjectName = Utils.findRequiredViewAsType(source, R.id.work_projectName, "field 'workProjectName'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.workType = null;
        target.workName = null;
        target.workProjectName = null;
        target.divider = null;

        this.target = null;
    }
}
