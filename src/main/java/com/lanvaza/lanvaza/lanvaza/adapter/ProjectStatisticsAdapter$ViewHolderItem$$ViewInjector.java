/*
 * Binds each view field of a statistics row holder to the view with the matching id under the
 * given source, and clears those fields again on reset.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class ProjectStatisticsAdapter$ViewHolderItem$$ViewInjector {
   public ProjectStatisticsAdapter$ViewHolderItem$$ViewInjector() {
   }

   /**
    * findRequiredView fails with an error naming the quoted field when the layout lacks that id,
    * so each id must exist in item_project_stasistics, the layout these holders are inflated from.
    */
   public static void inject(ButterKnife.Finder finder, ProjectStatisticsAdapter$ViewHolderItem holder, Object source) {
      holder.logo = (ImageView)finder.findRequiredView(source, R.id.project_logo, "field \'logo\'");
      holder.name = (TextView)finder.findRequiredView(source, R.id.project_name, "field \'name\'");
      holder.lineChartBar = (LineChartBar)finder.findRequiredView(source, R.id.project_lineBar, "field \'lineChartBar\'");
      holder.emptyUndoneTv = (TextView)finder.findRequiredView(source, R.id.empty_undone_task_label_tv, "field \'emptyUndoneTv\'");
      holder.countTypeTv = (TextView)finder.findRequiredView(source, R.id.count_type_tv, "field \'countTypeTv\'");
      holder.countValueTv = (TextView)finder.findRequiredView(source, R.id.count_value_tv, "field \'countValueTv\'");
      // divideLine stays a plain View, since the adapter only toggles its visibility.
      holder.divideLine = finder.findRequiredView(source, R.id.divide_line, "field \'divideLine\'");
   }

   /**
    * Drops every view reference, so the holder no longer points into the row layout; the fields
    * are null until inject runs again.
    */
   public static void reset(ProjectStatisticsAdapter$ViewHolderItem holder) {
      holder.logo = null;
      holder.name = null;
      holder.lineChartBar = null;
      holder.emptyUndoneTv = null;
      holder.countTypeTv = null;
      holder.countValueTv = null;
      holder.divideLine = null;
   }
}
