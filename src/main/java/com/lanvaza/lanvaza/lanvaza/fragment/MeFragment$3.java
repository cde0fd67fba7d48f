/*
 * Click handler for the task menu's delete row: calls presenter.deleteTask at once, with no
 * confirmation step, then dismisses the dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Task;

class MeFragment$3
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Task task;

  MeFragment$3(MeFragment paramMeFragment, Task paramTask)
  {
    fragment = paramMeFragment;
    task = paramTask;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.deleteTask(task);
    fragment.dialog.dismiss();
  }
}
