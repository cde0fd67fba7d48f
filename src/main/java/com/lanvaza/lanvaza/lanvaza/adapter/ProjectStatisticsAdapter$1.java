/*
 * Passes a tap on a data row to the adapter's listener, mapping the row position to its list
 * index.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import com.lanvaza.lanvaza.model.ProjectStatistics;

class ProjectStatisticsAdapter$1 implements ItemClickListener2 {
   final ProjectStatisticsAdapter adapter;

   ProjectStatisticsAdapter$1(ProjectStatisticsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onItemClick(int position) {
      // -1 means the row currently has no adapter position, as during removal, so there is no
      // entry to report.
      if(this.adapter.listener != null && position != -1) {
         this.adapter.listener.onStatisticsClick((ProjectStatistics)this.adapter.statisticsList.get(position - 1));
      }

   }
}
