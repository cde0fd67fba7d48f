/*
 * Looks up the four clickable section layouts and four count TextViews of the top header row,
 * stores them in the ViewHolderHeader fields, and nulls them all in unbind. ButterKnife.bind in
 * the holder's constructor finds this class from the holder's class name. The fields must be set
 * here before that constructor attaches its click listeners to them.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MeAdapter$ViewHolderHeader_ViewBinding<T extends MeAdapter.ViewHolderHeader> implements Unbinder {
    protected T target;

    public MeAdapter$ViewHolderHeader_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the row view, so every id here must exist
        // in the item_me_header1 layout the adapter inflates for this holder.
        target.taskLayout = Utils.findRequiredView(source, R.id.me_task_layout, "field 'taskLayout'");
        target.eventLayout = Utils.findRequiredView(source, R.id.me_event_layout, "field 'eventLayout'");
        target.workLayout = Utils.findRequiredView(source, R.id.me_work_layout, "field 'workLayout'");
        target.favoriteLayout = Utils.findRequiredView(source, R.id.me_favorite_layout, "field 'favoriteLayout'");
        target.taskCount = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'taskCount'", TextView.class);
        target.eventCount = Utils.findRequiredViewAsType(source, R.id.event_count, "field 'eventCount'", TextView.class);
        target.favoriteCount = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favoriteCount'", TextView.class);
        target.workCount = Utils.findRequiredViewAsType(source, R.id.work_count, "field 'workCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskLayout = null;
        target.eventLayout = null;
        target.workLayout = null;
        target.favoriteLayout = null;
        target.taskCount = null;
        target.eventCount = null;
        target.favoriteCount = null;
        target.workCount = null;

        // Clearing target makes a repeated unbind hit the exception above.
        this.target = null;
    }
}
