/*
 * Click handler for the subtask menu's transform row: passes only the subtask's id to
 * presenter.transformSubTask, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.lanvaza.model.SubTask;

class MeFragment$4
  implements View.OnClickListener
{
  final MeFragment fragment;
  final SubTask subTask;

  MeFragment$4(MeFragment fragment, SubTask subTask) {
    this.fragment = fragment;
    this.subTask = subTask;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.transformSubTask(subTask.get_id());
    fragment.dialog.dismiss();
  }
}
