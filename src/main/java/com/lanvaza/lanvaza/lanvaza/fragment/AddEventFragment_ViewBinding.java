/*
 * Connects an AddEventFragment to its views, which cover date and time rows, an editable title,
 * the involved-members area, a save-to row and a route list. The constructor looks each one up
 * under the root view by id and stores it in the fragment. unbind nulls the same fields and can
 * run only once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddEventFragment_ViewBinding<T extends AddEventFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException if the id is missing under source or the view is not
   * of the named class, so a layout change that drops or retypes one of these views fails here, at
   * bind time.
   */
  public AddEventFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.startDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_start_date, "field 'startDateLayout'", RelativeLayout.class);
    target.endDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_end_date, "field 'endDateLayout'", RelativeLayout.class);
    target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDateTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDateTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTimeTv'", TextView.class);
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
    // savetoLayout is taken as a plain View, so any view type under layout_saveto is accepted.
    target.savetoLayout = Utils.findRequiredView(source, R.id.layout_saveto, "field 'savetoLayout'");
    // The cast check uses the RecyclerView class imported above, so the view under rv_route must
    // be that class or a subclass of it.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startDateLayout = null;
    target.endDateLayout = null;
    target.involveLayout = null;
    target.title = null;
    target.startDateTv = null;
    target.startTimeTv = null;
    target.endDateTv = null;
    target.endTimeTv = null;
    target.membersLayout = null;
    target.savetoLayout = null;
    target.rv = null;

    this.target = null;
  }
}
