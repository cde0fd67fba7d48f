/*
 * Shows projects as a grid of logo-and-name cells, optionally followed by one extra cell for
 * adding a project. Tapping a project's image makes it the current project through
 * ContextUtil.initProject and opens FragmentContentActivity. getCount includes the extra cell, so
 * the last position has no Project behind it.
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
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.ContextUtil;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.UiUtil;
import com.lanvaza.lanvaza.activity.FragmentContentActivity;

import java.util.ArrayList;
import java.util.List;

public class ProjectGridAdapter extends BaseAdapter {
	
	private Context context;
	private List<Project> projectList;
	/**
	 * When true, one add cell is appended after the projects.
	 */
	private boolean withAdd;//是否有添加项目按钮
	
	public ProjectGridAdapter(Context context, boolean withAdd) {
		this.context = context;
		this.withAdd = withAdd;
		this.projectList = new ArrayList<Project>();
	}
	
	/**
	 * Replaces the whole list, so an empty list clears the grid. The list passed in must be
	 * non-null.
	 */
	public void addData(List<Project> projectList) {
		LogUtils.d(projectList);
		this.projectList.clear();
		this.projectList.addAll(projectList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, 4 projects with withAdd give 5 cells.
		return withAdd ?
				projectList.size()+1:
				projectList.size();
	}

	@Override
	public Project getItem(int position) {
		// Valid only for positions below the project count. The add cell's position is out of
		// range.
		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.project_group_grid_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Positions below the count show projects. The next position is the add cell.
		if (position<projectList.size()) {
			final Project project = projectList.get(position);
			MainApp.bitmapUtilsForAvatar.display(holder.projectImage, project.getLogo());
			holder.projectTitle.setText(project.getName());
			// The listener captures this cell's project and replaces any listener left by a
			// recycled view.
			holder.projectImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ContextUtil.initProject(project);
					UiUtil.goTo(context, FragmentContentActivity.class);
				}
			});
		} else if (withAdd) {
			// Image, title and listener are all reset here, since the view may have shown a
			// project before. The empty listener stops a tap from opening that earlier project.
			holder.projectImage.setImageResource(R.drawable.project_add_button);
			holder.projectTitle.setText("添加项目");
			holder.projectImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		@ViewInject(R.id.gridProjectImage)
		ImageView projectImage;
		@ViewInject(R.id.gridProjectTitle)
		TextView  projectTitle;
	}
	
}
