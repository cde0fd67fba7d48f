/*
 * Caches the views of one sub-task list row so a reused row needs no fresh lookups; the adapter
 * stores it in the row view's tag.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

class SubTaskAdapter$ViewHolder {
   @InjectView(R.id.item_subtask_isdone)
   CheckBox subTaskIdDone;
   @InjectView(R.id.item_subtask_title)
   TextView subTaskTitle;
   @InjectView(R.id.item_subtask_executor)
   ImageView subTaskExecutor;
   @InjectView(R.id.item_subtask_due_date)
   TextView subTaskDueDate;
   final SubTaskAdapter adapter;

   public SubTaskAdapter$ViewHolder(SubTaskAdapter adapter, View view) {
      this.adapter = adapter;
      // The view fields stay null until this inject returns.
      ButterKnife.inject(this, view);
   }
}
