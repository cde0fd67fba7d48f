/*
 * A list row with no data of its own: bind does nothing, and a tap on root_rl records an analytics
 * event and then opens AddProjectActivity for a result. ButterKnife.bind in the constructor
 * attaches enter to that view.
 */
package com.lanvaza.lanvaza.home.holder;

import android.app.Activity;
import android.view.View;

import zhan.auto_adapter.AutoHolder;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.AddProjectActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.Map;

public class ProjectAddHolder extends AutoHolder<String> {
    public ProjectAddHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, String s) {
    }

    @OnClick(R.id.root_rl)
    public void enter() {
        // The chain adds page, type, control and method properties, then track sends them under
        // the add-content event name.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_add_content);

        // The cast needs the row to have been inflated with an Activity context, or it throws
        // ClassCastException; 1020 is passed as the request code.
        ActivityNavigator.startActivityForResult((Activity) itemView.getContext(),
                AddProjectActivity.class, 1020);
    }
}
