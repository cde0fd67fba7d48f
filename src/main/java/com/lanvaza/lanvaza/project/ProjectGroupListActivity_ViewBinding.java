/*
 * Fills the activity's root and toolbar fields from the content view and clears both on unbind.
 * ButterKnife.bind(this) in onCreate runs after setContentView, so both ids must exist in that
 * layout or the lookup throws.
 */
package com.lanvaza.lanvaza.project;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupListActivity_ViewBinding<T extends ProjectGroupListActivity> implements Unbinder {
   protected T target;

   public ProjectGroupListActivity_ViewBinding(T target, View source) {
      this.target = target;
      target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
      target.toolbar = (Toolbar)Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call drops target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.root = null;
         target.toolbar = null;
         this.target = null;
      }
   }
}
