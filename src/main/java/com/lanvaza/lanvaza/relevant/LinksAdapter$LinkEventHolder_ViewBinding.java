/*
 * Attaches the project name, title, starDate and endDate text views, and the divider of an event
 * row to a LinksAdapter.LinkEventHolder, and detaches them in unbind. The lookups happen in the
 * constructor on the given row view and throw if an id is absent or has the wrong class.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkEventHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkEventHolder holder;

    public LinksAdapter$LinkEventHolder_ViewBinding(LinksAdapter.LinkEventHolder linkEventHolder, View view) {
        this.holder = linkEventHolder;
        linkEventHolder.eventProjectName = Utils.findRequiredViewAsType(view, R.id.project_name, "field 'eventProjectName'", TextView.class);
        linkEventHolder.eventTitle = Utils.findRequiredViewAsType(view, R.id.event_title, "field 'eventTitle'", TextView.class);
        // starDate is read from R.id.event_date_star and paired with endDate from event_date_end
        // below.
        linkEventHolder.starDate = Utils.findRequiredViewAsType(view, R.id.event_date_star, "field 'starDate'", TextView.class);
        linkEventHolder.endDate = Utils.findRequiredViewAsType(view, R.id.event_date_end, "field 'endDate'", TextView.class);
        linkEventHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkEventHolder linkEventHolder = this.holder;
        if (linkEventHolder == null) {
            // Reached only when unbind runs a second time on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        linkEventHolder.eventProjectName = null;
        linkEventHolder.eventTitle = null;
        linkEventHolder.starDate = null;
        linkEventHolder.endDate = null;
        linkEventHolder.divider = null;
    }
}
