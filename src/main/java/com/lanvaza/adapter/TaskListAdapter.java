/*
 * Binds task rows on a wall item: a checkbox icon chosen from whether the current user is the
 * executor and whether the task is done or deleted, the executor's avatar, the due-date text, and
 * the content. State is shared with WallItemAdapter: its userAdminId drives the status, its
 * mCheckboxIds maps each status key to a drawable, and clicks open the single-task screen through
 * SignalPostListener with "def". setTasks swaps the array without notifying the view.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.model.Member;
import com.lanvaza.bean.Task;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.TasklistActivity;
import com.lanvaza.utils.StringUtils;

public class TaskListAdapter extends BaseAdapter {

    Context context;
    Task[] tasks;

    /**
     * A single holder field is overwritten on every getView, so it is valid only within the
     * current call.
     */
    ViewHolder mHolder;

    private WallItemAdapter wallItemAdapter;


    public TaskListAdapter(WallItemAdapter wallItemAdapter, Context context, Task[] tasks) {
        this.wallItemAdapter = wallItemAdapter;
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * Does not call notifyDataSetChanged; the caller has to do that for the list to redraw.
     */
    public void setTasks(Task[] tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.length;
    }

    @Override
    public Object getItem(int i) {
        return tasks[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.tasks_item_list_layout, null);
            mHolder.checkbox = (ImageView) view.findViewById(R.id.check_status_task_item_list_img);
            mHolder.executor = (ImageView) view.findViewById(R.id.tasklistExecutorAvatar);
            mHolder.textContent = (TextView) view.findViewById(R.id.content_tasks_item_list_txt);
            mHolder.duetxt = (TextView) view.findViewById(R.id.name_due_tasks_item_list_txt);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Null arrays or null entries skip binding and return the view as it is.
        if (this.tasks == null) return view;
        Task task = this.tasks[i];
        if (task == null) return view;

        String executorId = task.get_executorId();
        Member member = MemberManager.getMemberById(executorId);

        boolean isDelete = task.isDeleted();

        boolean isDone = task.isDone();
        // For example, with userAdminId "u1", an executor "u1" and a done task, the key is
        // "ableOn"; the same task with executor "u2" gives "unableOn".
        String status_checkbox = queryStatusCheckbox(wallItemAdapter.userAdminId, executorId, isDone, isDelete);

        // Every key queryStatusCheckbox can return ("ableOn", "ableOff", "unableOn", "unableOff")
        // has to be present in mCheckboxIds.
        int resourceId = wallItemAdapter.mCheckboxIds.get(status_checkbox).intValue();
        mHolder.checkbox.setImageResource(resourceId);

        String avatarUrl = member != null ? member.getAvatarUrl() : "";
        // The avatar loads only when the executor is known and has a non-blank URL. Otherwise the
        // image view is cleared.
        if (StringUtils.isNotBlank(avatarUrl))
            MainApp.bitmapUtilsForAvatar.display(mHolder.executor, avatarUrl);
        else
            mHolder.executor.setImageDrawable(null);
        TasklistActivity.setDueDate(task, mHolder.duetxt, context);
        mHolder.textContent.setText(task.getContent());
        // A new listener is set on each bind with this task's id, so a recycled row opens the task
        // it currently shows.
        view.setOnClickListener(new SignalPostListener(wallItemAdapter, task.get_id(), "def"));

        return view;
    }

    /**
     * Only the executor gets the "able" states. A deleted task, or a missing user id or executor
     * id, always yields "unableOff". Otherwise "On" or "Off" follows isDone.
     */
    private String queryStatusCheckbox(String currentUserId, String executorId, boolean isDone, boolean isDelete) {
        String status_checkbox = "unableOff";

        if (currentUserId == null || currentUserId.equals("") || executorId == null || executorId.equals("")) {
            return status_checkbox;
        }

        if (currentUserId.equals(executorId)) {
            if (isDelete)
                status_checkbox = "unableOff";
            else {
                if (isDone)
                    status_checkbox = "ableOn";
                else
                    status_checkbox = "ableOff";
            }
        } else {
            if (isDelete)
                status_checkbox = "unableOff";
            else {
                if (isDone)
                    status_checkbox = "unableOn";
                else
                    status_checkbox = "unableOff";
            }
        }

        return status_checkbox;
    }

    class ViewHolder {
        ImageView checkbox;
        ImageView executor;
        TextView textContent;
        TextView duetxt;
    }
}
