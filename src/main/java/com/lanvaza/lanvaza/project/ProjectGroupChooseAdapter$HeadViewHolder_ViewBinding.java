/*
 * Connects the header holder's title field to its TextView when the holder is built and clears it
 * again on unbind, following ButterKnife's Unbinder contract.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupChooseAdapter$HeadViewHolder_ViewBinding<T extends ProjectGroupChooseAdapter.HeadViewHolder> implements Unbinder {
   protected T target;

   public ProjectGroupChooseAdapter$HeadViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so the
      // header layout must contain this view.
      target.title = (TextView)Utils.findRequiredViewAsType(source, R.id.item_projectlist_orgName, "field 'title'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call nulls target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.title = null;
         this.target = null;
      }
   }
}
