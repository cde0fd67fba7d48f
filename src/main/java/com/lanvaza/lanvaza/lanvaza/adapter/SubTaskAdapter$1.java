/*
 * Applies a tap on a sub-task's checkbox to the sub-task that row was bound to, then passes the
 * changed sub-task to the adapter's listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import com.lanvaza.lanvaza.model.SubTask;

class SubTaskAdapter$1 implements View.OnClickListener {
   final SubTaskAdapter adapter;
   final SubTask subTask;
   final SubTaskAdapter$ViewHolder holder;

   SubTaskAdapter$1(SubTaskAdapter adapter, SubTask subTask, SubTaskAdapter$ViewHolder holder) {
      this.adapter = adapter;
      this.subTask = subTask;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      // A CheckBox toggles before its click listener runs, so isChecked already holds the new
      // state.
      this.subTask.setDone(this.holder.subTaskIdDone.isChecked());
      this.adapter.listener.onDoneChanged(this.subTask);
   }
}
