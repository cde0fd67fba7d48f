/*
 * Binds the views of the add-event layout to the fields of an AddEventFragment and releases them
 * again. ButterKnife calls inject after inflating the layout and reset when the view is torn down,
 * so the fields are non-null only between those two calls.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddEventFragment$$ViewInjector {
  /**
   * Each lookup goes through the Finder by resource id and is cast to the field's declared type.
   * The string names the field in the error raised when a required view is absent. savetoLayout
   * needs no cast because its field is a plain View.
   */
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.AddEventFragment target, Object source) {
    target.startDateLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_start_date, "field 'startDateLayout'");
    target.endDateLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_end_date, "field 'endDateLayout'");
    target.involveLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_involved_members, "field 'involveLayout'");
    target.title = (EditText) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.startDateTv = (TextView) finder.findRequiredView(source, R.id.start_date, "field 'startDateTv'");
    target.startTimeTv = (TextView) finder.findRequiredView(source, R.id.start_time, "field 'startTimeTv'");
    target.endDateTv = (TextView) finder.findRequiredView(source, R.id.end_date, "field 'endDateTv'");
    target.endTimeTv = (TextView) finder.findRequiredView(source, R.id.end_time, "field 'endTimeTv'");
    target.membersLayout = (InvolverView) finder.findRequiredView(source, R.id.members_layout, "field 'membersLayout'");
    target.savetoLayout = finder.findRequiredView(source, R.id.layout_saveto, "field 'savetoLayout'");
    target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv_route, "field 'rv'");
  }

  /**
   * Nulls the same eleven fields that inject fills, so the fragment holds no views after its view
   * is destroyed.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.AddEventFragment target) {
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
  }
}
