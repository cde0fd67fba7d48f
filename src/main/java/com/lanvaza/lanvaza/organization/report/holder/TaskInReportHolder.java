/*
 * Shows a Task in a report list: its content as the title, a status icon chosen by isDone(), and
 * the executor's avatar. A tap logs an open-detail analytics event and starts TaskDetailActivity,
 * passing the task id under "data_obj_id". The click relies on the task stored by the last bind.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.todo.R;

import app.common.ActivityNavigator;

import java.util.Map;

import app.image.ImageLoaderHelper;

import app.common.Analytics;

import zhan.auto_adapter.AutoHolder;

public class TaskInReportHolder extends AutoHolder<Task> {

    ImageView statusIcon;

    ImageView avatarImage;

    TextView titleText;

    ViewGroup container;

    /**
     * Replaced on each bind; onItemClick reads its id.
     */
    private Task task;

    public TaskInReportHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.statusIcon = (ImageView) view.findViewById(R.id.status_icon_544);
        this.avatarImage = (ImageView) view.findViewById(R.id.icon_iv);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
        this.container = (ViewGroup) view.findViewById(R.id.root_rl);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskInReportHolder.this.onItemClick();
            }
        });
    }

    @Override
    public void bind(int i, Task task) {
        this.task = task;
        this.titleText.setText(task.getContent());
        // Done tasks get one drawable and all other tasks the other, reset every bind so recycled
        // rows show the right state.
        this.statusIcon.setImageResource(task.isDone() ? R.drawable.ic_object_link_presenter_434 : R.drawable.ic_task_in_report_holder_43f);
        SimpleUser executor = this.task.getExecutor();
        // A null executor is passed as an empty URL instead of being dereferenced, and the avatar
        // options govern what the image view then shows.
        ImageLoaderHelper.getImageLoader().displayImage(executor == null ? "" : executor.getAvatarUrl(), this.avatarImage, ImageLoaderHelper.AVATAR_OPTIONS);
    }

    public void onItemClick() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_report_detail_task_holder_45e).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c).track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        // The task id travels under the key "data_obj_id" in the extras bundle.
        bundle.putString("data_obj_id", this.task.get_id());
        ActivityNavigator.startActivityWithExtras(this.itemView.getContext(), TaskDetailActivity.class, bundle);
    }
}
