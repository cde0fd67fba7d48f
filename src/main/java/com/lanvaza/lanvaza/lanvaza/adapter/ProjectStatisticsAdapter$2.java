/*
 * Holder for the load-more footer row; the adapter never binds data into it, so the inflated
 * layout shows as it is.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class ProjectStatisticsAdapter$2 extends RecyclerView.ViewHolder {
   final ProjectStatisticsAdapter adapter;

   ProjectStatisticsAdapter$2(ProjectStatisticsAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
