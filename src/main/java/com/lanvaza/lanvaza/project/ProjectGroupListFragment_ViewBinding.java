/*
 * Binds the fragment's refresh layout, recycler, placeholder and tip views from its root view and
 * loads five display strings from resources in the same pass. Each view must exist under its id,
 * and the first three must have the cast types, or the lookup throws. unbind nulls the six view
 * fields and the target but leaves the string fields set.
 */
package com.lanvaza.lanvaza.project;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

public class ProjectGroupListFragment_ViewBinding<T extends ProjectGroupListFragment> implements Unbinder {
   protected T target;

   public ProjectGroupListFragment_ViewBinding(T target, View source) {
      this.target = target;
      target.refreshLayout = (SwipeRefreshLayoutPlus)Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayoutPlus.class);
      target.recyclerView = (ContextMenuRecyclerView)Utils.findRequiredViewAsType(source, R.id.projectGroupRecycler, "field 'recyclerView'", ContextMenuRecyclerView.class);
      target.projectGroupPlaceholder = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.projectGroupPlaceholder, "field 'projectGroupPlaceholder'", LinearLayout.class);
      // The tip layout and its two buttons are plain Views, so any widget type can be used for
      // them.
      target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
      target.closeBtn = Utils.findRequiredView(source, R.id.tip_close, "field 'closeBtn'");
      target.goBtn = Utils.findRequiredView(source, R.id.tip_go, "field 'goBtn'");
      // Resources come from the source view, so the strings follow that view's context
      // configuration, such as locale.
      Resources res = source.getResources();
      target.starStr = res.getString(R.string.starred_projects_upcase);
      target.pluginStr = res.getString(R.string.org_projects_plus_upcase);
      target.showAllStr = res.getString(R.string.projectlist_watchall_button);
      target.addProjectStr = res.getString(R.string.projectlist_add_button);
      target.showAllArchivedStr = res.getString(R.string.all_archived_projects);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call nulls target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.refreshLayout = null;
         target.recyclerView = null;
         target.projectGroupPlaceholder = null;
         target.tipLayout = null;
         target.closeBtn = null;
         target.goBtn = null;
         this.target = null;
      }
   }
}
