/*
 * Binds the fragment's refresh layout, grid, placeholder, tip panel with its two buttons, floating
 * group header and group-name label, all as required views. It also reads five label strings from
 * the view's resources. Unbind nulls the eight view fields but leaves the strings set, and a
 * second unbind throws because the target is already cleared.
 */
package com.lanvaza.lanvaza.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

public class ProjectGroupListFragment_ViewBinding<T extends ProjectGroupListFragment> implements Unbinder {
    protected T target;

    public ProjectGroupListFragment_ViewBinding(T t, View view) {
        this.target = t;
        // The cast targets the custom refresh layout class, so the layout's swipe_container must
        // be of that type or binding fails.
        t.refreshLayout = (SwipeRefreshLayoutPlus) Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayoutPlus.class);
        t.recyclerView = (ContextMenuRecyclerView) Utils.findRequiredViewAsType(view, R.id.projectGroupRecycler, "field 'recyclerView'", ContextMenuRecyclerView.class);
        t.projectGroupPlaceholder = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.projectGroupPlaceholder, "field 'projectGroupPlaceholder'", LinearLayout.class);
        // The tip panel and its close and go buttons are bound only as plain Views; no click
        // handlers are attached here.
        t.tipLayout = Utils.findRequiredView(view, R.id.tip_layout, "field 'tipLayout'");
        t.closeBtn = Utils.findRequiredView(view, R.id.tip_close, "field 'closeBtn'");
        t.goBtn = Utils.findRequiredView(view, R.id.tip_go, "field 'goBtn'");
        // This is the header view the scroll listener shows and hides while the grid scrolls.
        t.groupHeaderView = Utils.findRequiredView(view, R.id.group_header, "field 'groupHeaderView'");
        t.projectGroupName = (TextView) Utils.findRequiredViewAsType(view, R.id.item_project_group_orgName, "field 'projectGroupName'", TextView.class);
        // The strings are resolved once at bind time from the inflated view's resources, so they
        // follow the configuration active at that moment.
        Resources resources = view.getResources();
        t.starStr = resources.getString(R.string.starred_projects_upcase);
        t.pluginStr = resources.getString(R.string.org_projects_plus_upcase);
        t.showAllStr = resources.getString(R.string.projectlist_watchall_button);
        t.addProjectStr = resources.getString(R.string.projectlist_add_button);
        t.showAllArchivedStr = resources.getString(R.string.all_archived_projects);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The string fields are not reset here, so they stay usable after the views are released.
        t.refreshLayout = null;
        t.recyclerView = null;
        t.projectGroupPlaceholder = null;
        t.tipLayout = null;
        t.closeBtn = null;
        t.goBtn = null;
        t.groupHeaderView = null;
        t.projectGroupName = null;
        this.target = null;
    }
}
