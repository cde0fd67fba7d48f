/*
 * Shows one task row in a report: its content text, a done or undone status icon, and the
 * executor's avatar. A tap records an analytics open-detail event and then launches the task
 * detail screen with the task id. Unlike the other holders here it extends AutoHolder. bind must
 * precede a tap, since the click handler reads the stored task.
 */
package com.lanvaza.lanvaza.report.holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.Map;

public class TaskInReportHolder extends AutoHolder<Task> {
    @BindView(R.id.iv_task_status)
    ImageView taskStatusIv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.root_rl)
    ViewGroup rootRl;

    private Task task;

    public TaskInReportHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, Task data) {
        task = data;

        titleTv.setText(data.getContent());

        // The status icon depends only on isDone, so a recycled row never keeps the previous
        // task's icon.
        int taskRes = data.isDone() ? R.drawable.ic_task : R.drawable.ic_task_undone;
        taskStatusIv.setImageResource(taskRes);

        SimpleUser user = data.getExecutor();
        // A task without an executor passes an empty URL, so the loader still receives a value for
        // this row.
        String avatarUrl = user == null ? "" : user.getAvatarUrl();
        ImageLoader2.getImageLoader().displayImage(avatarUrl, iconIv, ImageLoader2.AVATAR_OPTIONS);
    }


    @OnClick(R.id.root_rl)
    public void enterDetail() {
        EventTracker
                .getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .track(R.string.a_event_open_detail);

        Bundle bundle = new Bundle();
        // The task id is passed under the key "data_obj_id", which the detail screen must read
        // under that same key.
        bundle.putString("data_obj_id", task.get_id());
        // Unlike the other holders, this navigation takes a plain context, so no Activity cast is
        // needed.
        ActivityNavigator.startActivity(itemView.getContext(), TaskDetailActivity.class, bundle);
    }
}
