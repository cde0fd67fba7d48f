/*
 * Click handler for the task menu's archive row: asks the presenter to archive the captured task,
 * then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Task;

class MeFragment$2
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Task task;

  MeFragment$2(MeFragment paramMeFragment, Task paramTask)
  {
    fragment = paramMeFragment;
    task = paramTask;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.archiveTask(task);
    fragment.dialog.dismiss();
  }
}
