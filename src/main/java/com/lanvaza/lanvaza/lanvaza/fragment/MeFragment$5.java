/*
 * Click handler for the subtask menu's delete row: hands the whole subtask to
 * presenter.deleteSubTask, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.lanvaza.model.SubTask;

class MeFragment$5
  implements View.OnClickListener
{
  final MeFragment fragment;
  final SubTask subTask;

  MeFragment$5(MeFragment fragment, SubTask subTask) {
    this.fragment = fragment;
    this.subTask = subTask;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.deleteSubTask(subTask);
    fragment.dialog.dismiss();
  }
}
