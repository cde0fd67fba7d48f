/*
 * Click handler for the task menu's unfavorite row: asks the presenter to unfavorite the captured
 * task, then dismisses the fragment's current dialog.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import com.lanvaza.model.Task;

class MeFragment$17
  implements View.OnClickListener
{
  final MeFragment fragment;
  final Task task;

  MeFragment$17(MeFragment paramMeFragment, Task paramTask)
  {
    fragment = paramMeFragment;
    task = paramTask;
  }

  public void onClick(View paramView)
  {
    fragment.presenter.unfavoriteTask(task);
    fragment.dialog.dismiss();
  }
}
