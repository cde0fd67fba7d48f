/*
 * Wires a ViewHolderEvent to its row by finding the project label, title, date, duration text and
 * divider by resource ID and storing them in the holder. unbind nulls the same five fields and
 * then the holder reference, after which another unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderEvent_ViewBinding<T extends SearchAdapter.ViewHolderEvent> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderEvent_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the ID is missing from the row or
        // the view is not a TextView, so a bound holder never has a null label.
        target.eventProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'eventProjectName'", TextView.class);
        target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
        target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
        target.eventDuration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'eventDuration'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.eventProjectName = null;
        target.eventTitle = null;
        target.eventDate = null;
        target.eventDuration = null;
        target.divider = null;

        this.target = null;
    }
}
