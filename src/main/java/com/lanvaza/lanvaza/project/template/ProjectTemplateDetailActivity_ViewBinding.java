/*
 * Binds the template detail screen's views into the activity's fields and wires the next button to
 * the activity's onNextButtonClick. Each required view is looked up by id and cast to the field's
 * type. The description string, such as "field 'nameTv'", names the field in the error raised when
 * an id is missing or has the wrong type. unbind reverses all of this once: it nulls the activity
 * fields, detaches the click listener and drops the held views.
 */
package com.lanvaza.lanvaza.project.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;
import com.lanvaza.util.widget.FlowLayout;

public class ProjectTemplateDetailActivity_ViewBinding implements Unbinder {
  private ProjectTemplateDetailActivity target;

  /**
   * Kept as a field only so unbind can remove the click listener set below.
   */
  private View nextBtnView;

  public ProjectTemplateDetailActivity_ViewBinding(final ProjectTemplateDetailActivity target,
      View source) {
    this.target = target;

    // The toolbar id comes from com.lanvaza.util.R, while every other id here comes from the app's
    // R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.templateImg = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.imgTemplate, "field 'templateImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.name, "field 'nameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.description, "field 'descriptionTv'", TextView.class);
    target.taskBlockTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.taskBlockTv, "field 'taskBlockTv'", TextView.class);
    target.applicationTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.applicationTv, "field 'applicationTv'", TextView.class);
    target.taskFlow = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.task_flow, "field 'taskFlow'", FlowLayout.class);
    target.powerUpsLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.power_ups_layout, "field 'powerUpsLayout'", FlowLayout.class);
    // Looked up as a plain View with no cast, since only a click listener is attached to it.
    nextBtnView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.nextBtn, "method 'onNextButtonClick'");
    // Butter Knife's debouncing listener lets rapid repeated taps reach onNextButtonClick only
    // once.
    nextBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectTemplateDetailActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.templateImg = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.taskBlockTv = null;
    target.applicationTv = null;
    target.taskFlow = null;
    target.powerUpsLayout = null;

    // Removing the listener first stops the button from keeping the anonymous listener, and
    // through it the activity, reachable after unbind.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
