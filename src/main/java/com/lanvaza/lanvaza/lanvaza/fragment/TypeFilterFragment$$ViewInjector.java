/*
 * Binds the fourteen views of the type-filter layout onto a TypeFilterFragment's package-private
 * fields and clears them again. inject looks up each id in the given source through the
 * ButterKnife finder and casts it to the field's widget type. reset nulls the same fields. The two
 * methods must name the same set of fields, so a view added to the layout needs a line in both.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TypeFilterFragment$$ViewInjector {
  /**
   * findRequiredView treats each id as mandatory, so the layout given as source must contain all
   * fourteen ids. The quoted text names the field in the finder's error when one is absent. The
   * cast fails if an id sits on a different widget class than the field.
   */
  public static void inject(ButterKnife.Finder finder, final TypeFilterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_type_all, "field 'filterTypeAll'");
    target.filterTypeAll = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.filter_type_task, "field 'filterTypeTask'");
    target.filterTypeTask = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.filter_type_post, "field 'filterTypePost'");
    target.filterTypePost = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.filter_type_event, "field 'filterTypeEvent'");
    target.filterTypeEvent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.filter_type_work, "field 'filterTypeWork'");
    target.filterTypeWork = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.filter_type_message, "field 'filterTypeMessage'");
    target.filterTypeMessage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.all_selected, "field 'allSelected'");
    target.allSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.task_selected, "field 'taskSelected'");
    target.taskSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.post_selected, "field 'postSelected'");
    target.postSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.event_selected, "field 'eventSelected'");
    target.eventSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.work_selected, "field 'workSelected'");
    target.workSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.message_selected, "field 'messageSelected'");
    target.messageSelected = (ImageView) view;
    // Binding order is free, since no lookup reads another field.
    view = finder.findRequiredView(source, R.id.entry_selected, "field 'entrySelected'");
    target.entrySelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.filter_type_entry, "field 'filterTypeEntry'");
    target.filterTypeEntry = (RelativeLayout) view;
  }

  /**
   * Drops every reference taken in inject so the fragment stops holding views after its view is
   * destroyed.
   */
  public static void reset(TypeFilterFragment target) {
    target.filterTypeAll = null;
    target.filterTypeTask = null;
    target.filterTypePost = null;
    target.filterTypeEvent = null;
    target.filterTypeWork = null;
    target.filterTypeMessage = null;
    target.allSelected = null;
    target.taskSelected = null;
    target.postSelected = null;
    target.eventSelected = null;
    target.workSelected = null;
    target.messageSelected = null;
    target.entrySelected = null;
    target.filterTypeEntry = null;
  }
}
