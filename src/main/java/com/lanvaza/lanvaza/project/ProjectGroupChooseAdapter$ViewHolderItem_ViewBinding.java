/*
 * Fills the four view fields of a project row holder from the row's inflated view and releases
 * them on unbind. It runs from ButterKnife.bind in the holder's constructor, so the fields are set
 * before the adapter ever binds data into the holder. unbind nulls every field and then the
 * target, so one binding can be cleared only once.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupChooseAdapter$ViewHolderItem_ViewBinding<T extends ProjectGroupChooseAdapter.ViewHolderItem> implements Unbinder {
   protected T target;

   public ProjectGroupChooseAdapter$ViewHolderItem_ViewBinding(T target, View source) {
      this.target = target;
      target.projectIcon = (ImageView)Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'projectIcon'", ImageView.class);
      target.projectName = (TextView)Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'projectName'", TextView.class);
      // line and selected are looked up as plain Views with no cast, so the divider and the
      // selection marker may be any widget type.
      target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
      target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.projectIcon = null;
         target.projectName = null;
         target.line = null;
         target.selected = null;
         this.target = null;
      }
   }
}
