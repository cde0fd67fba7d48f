/*
 * Binds an array of tasks to the nested list inside a post row. Each row shows the executor's
 * avatar from the member store, the due date set by TasklistActivity.setDueDate, and the task
 * text. setTasks swaps the array without notifying the list, so the caller must call
 * notifyDataSetChanged itself.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvaza.model.Member;
import com.lanvaza.bean.Task;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.TasklistActivity;
import com.lanvaza.lanvaza.view.CircularImage;
import com.lanvaza.utils.StringUtils;

public class PostTaskListAdapter extends BaseAdapter{
	
	Context context;
	Task[] tasks;
	/**
	 * Holds the row being bound. This single field is reassigned on every getView call.
	 */
	ViewHolder mHolder;

	public PostTaskListAdapter(Context context, Task[] tasks) {
		this.context = context;
		this.tasks = tasks;
	}
	
	public void setTasks(Task[] tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		// tasks must be non-null here.
		return tasks.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Task itself.
		return tasks[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation and injection happen once per new view. Recycled views bring their holder back
		// in the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.post_task_list_item, null);
			ViewUtils.inject(mHolder, convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// A null array or a null entry leaves the recycled row showing its old content.
		if (this.tasks!=null) {
			Task task = this.tasks[position];
			if (task != null) {
				Member member = MemberManager.getMemberByIdDb(task.get_executorId());
				
				//删除和完成
				task.isDeleted();
				task.isDone();
				
				// The avatar is loaded for a known member with a non-blank URL. Otherwise the
				// row shows the loader's fallback image instead of a recycled one.
				String urlImg = null;
				if (member != null && StringUtils.isNotBlank(member.getAvatarUrl())) {
					urlImg = member.getAvatarUrl();
				}
				MainApp.bitmapUtilsForAvatar.display(mHolder.avator, urlImg);
				
				TasklistActivity.setDueDate(task, mHolder.due, context);
				mHolder.content.setText(task.getContent());
				
			}
		}
		
		return convertView;
	}
	
	/**
	 * Maps ids and flags to a checkbox state name: "able" when the user is the executor, "On" when
	 * the task is done. A missing id or a deleted task gives "unableOff". For example, equal ids
	 * that are done give "ableOn", and different ids that are done give "unableOn".
	 */
	private String queryStatusCheckbox(String userId, String executorId, boolean isDone, boolean isDeleted) {
		String result = "unableOff";
		if (userId == null || userId.equals("") || executorId == null || executorId.equals("")) {
			return result;
		} else {
			if (userId.equals(executorId)) {
				if (isDeleted) {
					return result;
				} else if (isDone) {
					result = "ableOn";
					return result;
				} else {
					result = "ableOff";
					return result;
				}
			} else {
				if (isDeleted) {
					return result;
				} else if (isDone) {
					result = "unableOn";
					return result;
				} else {
					result = "unableOff";
					return result;
				}
			}
		}
	}
	
	/**
	 * ViewUtils.inject fills these fields from the row layout ids.
	 */
	class ViewHolder {
		@ViewInject(R.id.post_task_avatar)
		CircularImage avator;
		@ViewInject(R.id.post_task_content)
		TextView content;
		@ViewInject(R.id.post_task_checkbox)
		ImageView checkbox;
		@ViewInject(R.id.post_task_due)
		TextView due;
	}
}
