/*
 * Click handler for the task menu's favorite row: asks the presenter to favorite the captured
 * task, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Task;

class MeFragment$16
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Task task;

  MeFragment$16(MeFragment paramMeFragment, Task paramTask)
  {
    fragment = paramMeFragment;
    task = paramTask;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.favoriteTask(task);
    fragment.dialog.dismiss();
  }
}
