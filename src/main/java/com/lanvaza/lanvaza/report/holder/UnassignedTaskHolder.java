/*
 * Shows one Task as a list row, with its content as the title and its executor's avatar, and opens
 * TaskDetailActivity for that task when the row is tapped. bind keeps the task in a field so the
 * later click handler knows which task to open.
 */
package com.lanvaza.lanvaza.report.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.holder.BaseHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.Map;

public class UnassignedTaskHolder extends BaseHolder<Task> {

    @BindView(R.id.select_v) View selectV;
    @BindView(R.id.icon_iv) ImageView iconIv;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.root_rl) ViewGroup rootRl;

    private Task task;

    public UnassignedTaskHolder(View itemView, Map<String, Object> listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, Task task) {
        this.task = task;
        titleTv.setText(this.task.getContent());
        SimpleUser executor = this.task.getExecutor();
        // A task with no executor passes an empty URL to ImageLoader2 rather than calling
        // getAvatarUrl on null.
        String url = executor == null ? "" : executor.getAvatarUrl();
        ImageLoader2.getInstance().displayImage(url, iconIv, ImageLoader2.DEFAULT_OPTIONS);
    }

    @OnClick(R.id.root_rl)
    public void enterDetail() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .track(R.string.a_event_open_detail);
        final Bundle args = new Bundle();
        // The task id travels under data_obj_id in the bundle; enterDetail needs bind to have run
        // first, since task is null until then.
        args.putString("data_obj_id", task.get_id());
        ActivityNavigator.navigate((Context) itemView.getContext(), TaskDetailActivity.class, args);
    }
}
