/*
 * Holds the views of one project statistics row and reports a tap anywhere on the row to a click
 * callback as the row's adapter position.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

class ProjectStatisticsAdapter$ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
   @InjectView(R.id.project_logo)
   ImageView logo;
   @InjectView(R.id.project_name)
   TextView name;
   @InjectView(R.id.project_lineBar)
   LineChartBar lineChartBar;
   @InjectView(R.id.empty_undone_task_label_tv)
   TextView emptyUndoneTv;
   @InjectView(R.id.count_type_tv)
   TextView countTypeTv;
   @InjectView(R.id.count_value_tv)
   TextView countValueTv;
   @InjectView(R.id.divide_line)
   View divideLine;
   private ItemClickListener2 listener;

   /**
    * The view fields are filled from the layout here, and the whole item view, not a child,
    * becomes the click target.
    */
   public ProjectStatisticsAdapter$ViewHolderItem(View view, ItemClickListener2 listener) {
      super(view);
      ButterKnife.inject(this, view);
      this.listener = listener;
      view.setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      if(this.listener != null) {
         // getAdapterPosition can return -1 when the row is no longer in the adapter, so the
         // callback must check for it, as ProjectStatisticsAdapter$1 does.
         this.listener.onItemClick(this.getAdapterPosition());
      }

   }
}
