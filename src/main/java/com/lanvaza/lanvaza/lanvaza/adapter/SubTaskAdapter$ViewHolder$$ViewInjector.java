/*
 * Binds the checkbox, title, executor avatar and due-date views of a sub-task row holder by id,
 * and clears those references on reset.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class SubTaskAdapter$ViewHolder$$ViewInjector {
   public SubTaskAdapter$ViewHolder$$ViewInjector() {
   }

   /**
    * Each lookup fails with an error naming the quoted field when the item_subtask row lacks that
    * id.
    */
   public static void inject(ButterKnife.Finder finder, SubTaskAdapter$ViewHolder holder, Object source) {
      holder.subTaskIdDone = (CheckBox)finder.findRequiredView(source, R.id.item_subtask_isdone, "field \'subTaskIdDone\'");
      holder.subTaskTitle = (TextView)finder.findRequiredView(source, R.id.item_subtask_title, "field \'subTaskTitle\'");
      holder.subTaskExecutor = (ImageView)finder.findRequiredView(source, R.id.item_subtask_executor, "field \'subTaskExecutor\'");
      holder.subTaskDueDate = (TextView)finder.findRequiredView(source, R.id.item_subtask_due_date, "field \'subTaskDueDate\'");
   }

   /**
    * After reset the view fields are null and must be injected again before use.
    */
   public static void reset(SubTaskAdapter$ViewHolder holder) {
      holder.subTaskIdDone = null;
      holder.subTaskTitle = null;
      holder.subTaskExecutor = null;
      holder.subTaskDueDate = null;
   }
}
