/*
 * Generated-style view binding for TodayArrangeActivity: inject looks up the toolbar, progress
 * layout and task list in the given source and stores them on the activity, and reset clears those
 * same three fields.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TodayArrangeActivity$$ViewInjector {
    /**
     * Each lookup is a required find, so a missing id fails at bind time, and the quoted field
     * name labels that failure; the casts fix the types the activity expects.
     */
    public static void inject(ButterKnife.Finder finder, TodayArrangeActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) ((Toolbar) view);
        view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
        target.progressLayout = view;
        view = finder.findRequiredView(source, R.id.task_recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)view;
    }

    /**
     * Drops the three view references so the activity no longer holds views after unbinding.
     */
    public static void reset(TodayArrangeActivity target) {
        target.toolbar = null;
        target.progressLayout = null;
        target.recyclerView = null;
    }
}
