/*
 * Backs a list of project groups in which each row shows a group's organization name above a
 * nested grid of its projects. addData swaps in the whole data set and triggers a redraw. getView
 * recycles rows through a tag-stored holder whose views are filled by xUtils annotation injection,
 * then binds a fresh grid adapter on each call.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvaza.dto.ProjectGroup;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectGroupAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectGroup> projectGroupList;

    public ProjectGroupAdapter(Context context) {
        this.context = context;
        projectGroupList = new ArrayList<ProjectGroup>();
    }

    /**
     * Replaces rather than appends: earlier contents are cleared first, so passing an empty list
     * empties the view. notifyDataSetChanged makes the attached view query getCount and getView
     * again.
     */
    public void addData(List<ProjectGroup> projectList) {
        LogUtils.d(projectList);
        projectGroupList.clear();
        projectGroupList.addAll(projectList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projectGroupList.size();
    }

    @Override
    public ProjectGroup getItem(int position) {
        return projectGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when addData reorders or replaces the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.i("pos=" + position + ", projectGroupSize=" + projectGroupList.size());
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.project_group_item, null);
            // Injection fills the @ViewInject fields of the holder from the inflated row, and the
            // tag keeps that holder so recycled rows skip the lookup.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectGroup projectGroup = getItem(position);
        // A new grid adapter is built on every bind, recycled rows included, so a nested grid
        // never keeps projects from the group it showed before; the flag is true only for the
        // first row.
        ProjectGridAdapter projectGridAdapter = new ProjectGridAdapter(context, position == 0);
        holder.gridView.setAdapter(projectGridAdapter);

        String orgName = projectGroup.getOrganizationName();
        holder.projectGroupTitleTextView.setText(orgName);
        projectGridAdapter.addData(projectGroup.getProjectList());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.project_group_title)
        TextView projectGroupTitleTextView;
        @ViewInject(R.id.grid_view)
        GridView gridView;
    }
}
