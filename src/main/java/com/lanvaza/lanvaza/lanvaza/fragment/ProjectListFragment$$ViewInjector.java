/*
 * Binds the three view fields of ProjectListFragment to views looked up by id in the given source
 * and casts each to its field type. reset sets the same fields back to null. findRequiredView gets
 * a description of each field, which ButterKnife uses in its error when a required view is
 * missing.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

public class ProjectListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.ProjectListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayoutPlus) view;
        view = finder.findRequiredView(source, R.id.projectGroupRecycler, "field 'projectRecyclerView'");
        target.projectRecyclerView = (ContextMenuRecyclerView) view;
        view = finder.findRequiredView(source, R.id.projectGroupPlaceholder, "field 'projectGroupPlaceholder'");
        target.projectGroupPlaceholder = (LinearLayout) view;
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment does not
     * keep views of a destroyed layout.
     */
    public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.ProjectListFragment target) {
        target.refreshLayout = null;
        target.projectRecyclerView = null;
        target.projectGroupPlaceholder = null;
    }
}
