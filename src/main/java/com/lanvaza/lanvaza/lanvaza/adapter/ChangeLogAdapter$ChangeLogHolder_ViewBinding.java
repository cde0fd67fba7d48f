/*
 * Binds the three views of a ChangeLogAdapter entry row: the version and time TextViews and the
 * LinearLayout that holds one child per content line. All three ids must be present in the row
 * layout. unbind nulls every field and the target, and a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChangeLogAdapter$ChangeLogHolder_ViewBinding<T extends ChangeLogAdapter.ChangeLogHolder> implements Unbinder {

    protected T target;

    public ChangeLogAdapter$ChangeLogHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.version = Utils.findRequiredViewAsType(source, R.id.change_log_version, "field 'version'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.change_log_time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.change_log_content, "field 'content'", LinearLayout.class);
    }

    @Override
    
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.version = null;
        target.time = null;
        target.content = null;

        this.target = null;
    }
}
