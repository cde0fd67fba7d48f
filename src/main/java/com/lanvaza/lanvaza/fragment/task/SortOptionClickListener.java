/*
 * Reacts to a tap on one row of the task board's sort dialog. It moves the checkmark to the tapped
 * row, reports the choice to EventTracker, hands the row's tag string to the board presenter as
 * the new order, then dismisses the dialog.
 */
package com.lanvaza.lanvaza.fragment.task;

import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;

class SortOptionClickListener implements View.OnClickListener {
    final TaskBoardFragment fragment;
    View view;
    MaterialDialog sortDialog;

    SortOptionClickListener(TaskBoardFragment fragment, View v, MaterialDialog dialog) {
        this.fragment = fragment;
        this.view = v;
        this.sortDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every checkmark is set to GONE (8) first, so only the tapped row's mark is visible once
        // it is shown below.
        this.view.findViewById(R.id.img_default_select).setVisibility(8);
        this.view.findViewById(R.id.img_priority_select).setVisibility(8);
        this.view.findViewById(R.id.img_duedate_select).setVisibility(8);
        this.view.findViewById(R.id.img_created_desc_select).setVisibility(8);
        this.view.findViewById(R.id.img_created_asc_select).setVisibility(8);
        this.view.findViewById(R.id.img_start_date_asc_select).setVisibility(8);
        this.view.findViewById(R.id.img_start_date_desc_select).setVisibility(8);
        ((RelativeLayout) v).getChildAt(1).setVisibility(0);
        // The row's tag holds the sort key, such as "priority" or "created_desc", and is passed
        // unchanged to the presenter.
        String sortType = (String) v.getTag();
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).putProperty(R.string
                .a_eprop_control, R.string.a_control_task_panel_menu).putProperty(R.string.a_eprop_type, getSortTypeRes(sortType)).track(R.string.a_event_order_in_filter);
        TaskBoardFragment.getPresenter(this.fragment).updateOrderBy(sortType);
        this.sortDialog.dismiss();
    }

    /**
     * Maps a sort key to the string resource reported as the event type. Keys not listed fall back
     * to the manual type; a null key throws NullPointerException from the switch.
     */
    private int getSortTypeRes(String orderBy) {
        int sortTypeRes = R.string.a_type_manual;
        switch (orderBy) {
            case "priority":
                return R.string.a_type_priority;
            case "duedate":
                return R.string.a_type_due_date;
            case "created_desc":
                return R.string.a_type_created_latest;
            case "created_asc":
                return R.string.a_type_created_earliest;
            case "start_date_asc":
                return R.string.a_type_start_date_earliest;
            case "start_date_dasc":
                return R.string.a_type_start_date_latest;
            default:
                return sortTypeRes;
        }
    }
}
