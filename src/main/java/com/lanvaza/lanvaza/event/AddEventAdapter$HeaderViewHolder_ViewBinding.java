/*
 * Attaches the five views of the add-event form's header row (project picker, divider, title
 * field, event type) to a HeaderViewHolder, and later detaches them. The constructor finds each
 * view by id and assigns it to the holder. unbind nulls the same fields and throws
 * IllegalStateException if called a second time.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddEventAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AddEventAdapter.HeaderViewHolder target;

  public AddEventAdapter$HeaderViewHolder_ViewBinding(AddEventAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.selectProjectTv = Utils.findRequiredViewAsType(source, R.id.select_project_tv, "field 'selectProjectTv'", TextView.class);
    target.selectProjectLayout = Utils.findRequiredViewAsType(source, R.id.select_project_layout, "field 'selectProjectLayout'", LinearLayout.class);
    // Plain View lookup with no class check, because the divider is only shown or hidden.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes any later unbind hit the null check.
    AddEventAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectProjectTv = null;
    target.selectProjectLayout = null;
    target.divider = null;
    target.title = null;
    target.eventType = null;
  }
}
