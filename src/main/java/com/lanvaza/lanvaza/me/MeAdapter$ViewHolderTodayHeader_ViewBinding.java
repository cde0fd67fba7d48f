/*
 * Fills the title and tip fields of the today group header from its row and nulls them on unbind,
 * so the adapter can set the heading text and toggle the tip.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MeAdapter$ViewHolderTodayHeader_ViewBinding<T extends MeAdapter.ViewHolderTodayHeader> implements Unbinder {
    protected T target;

    public MeAdapter$ViewHolderTodayHeader_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.no_event_no_task_tip, "field 'tip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, because target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.tip = null;

        this.target = null;
    }
}
