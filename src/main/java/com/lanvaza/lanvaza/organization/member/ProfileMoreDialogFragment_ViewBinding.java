/*
 * Wires two views of ProfileMoreDialogFragment to its methods: a tap on day_tv calls addEvent and
 * a tap on task_tv calls addTask, both through ButterKnife's debouncing click listener. The views
 * are kept in fields only so that unbind can remove those listeners again.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProfileMoreDialogFragment_ViewBinding implements Unbinder {
  private ProfileMoreDialogFragment target;

  private View dayView;

  private View taskView;

  public ProfileMoreDialogFragment_ViewBinding(final ProfileMoreDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks day_tv, naming the addEvent method in the message.
    view = Utils.findRequiredView(source, R.id.day_tv, "method 'addEvent'");
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_tv, "method 'addTask'");
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTask();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the fragment captured in
    // the constructor.
    dayView.setOnClickListener(null);
    dayView = null;
    taskView.setOnClickListener(null);
    taskView = null;
  }
}
