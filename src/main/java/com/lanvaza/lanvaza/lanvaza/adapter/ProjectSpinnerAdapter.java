/*
 * Spinner adapter that shows projects grouped by organization, with a title row before each group.
 * The constructor stores the list first, then builds projectListShowInfoTypes, a flat list of
 * TYPE_NORMAL project rows with TYPE_TITLE rows inserted at each organization boundary. getCount,
 * getItem and both view methods index this flat list, not the raw one. The drop-down shows titles
 * as organization names and projects as logo and name. The closed spinner shows a project's name,
 * and for a title row it shows the name of the selected project.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProjectSpinnerAdapter extends BaseAdapter {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TITLE = 1;
    private Context context;
    private Project selectProject;
    private ArrayList<ProjectGroupAdapter.ProjectListShowInfoType> projectListShowInfoTypes;
    private List<ProjectListShowInfo> list;
    /**
     * Holds the positions in list where a new organization begins; makeTitleIndex fills it before
     * titles are inserted.
     */
    private ArrayList<Integer> indexArray;

    public ProjectSpinnerAdapter(Context context, List<ProjectListShowInfo> list, Project project) {
        this.context = context;
        this.list = list;
        selectProject = project;
        this.indexArray = new ArrayList<>();
        // Must come after this.list is set, because makeTitleIndex reads the field rather than the
        // argument.
        projectListShowInfoTypes = generateProjectListShowInfoType(list);
    }


    /**
     * Only swaps the project used for title rows in getView; it does not call
     * notifyDataSetChanged.
     */
    public void updateList(Project project) {
        selectProject = project;
    }

    public ArrayList<ProjectGroupAdapter.ProjectListShowInfoType> getProjectListShowInfoTypes() {
        return projectListShowInfoTypes;
    }

    @Override
    public int getCount() {
        return projectListShowInfoTypes.size();
    }

    @Override
    public ProjectListShowInfo getItem(int position) {
        // Title rows carry no project, so callers get null for them and must check.
        if (projectListShowInfoTypes.get(position).getType() == TYPE_TITLE) {
            return null;
        } else {
            return projectListShowInfoTypes.get(position).getProjectListShowInfo();
        }
    }

    // records the first index of each organization in the list
    private void makeTitleIndex() {
        indexArray.clear();
        if (list.size() == 0) {
            return;
        }
        String lastOrgId = "";

        // A new group starts wherever the organization id differs from the previous item's, so
        // grouping relies on list being ordered by organization; ids A, A, B, C give indexes 0, 2,
        // 3.
        for (int i = 0, len = list.size(); i < len; i++) {
            Organization org = list.get(i).getOrganization();
            if (!lastOrgId.equals(org.get_id())) {
                indexArray.add(i);
                lastOrgId = org.get_id();
            }
        }
    }

    public ArrayList<ProjectGroupAdapter.ProjectListShowInfoType> generateProjectListShowInfoType(List<ProjectListShowInfo> list) {
        ArrayList<ProjectGroupAdapter.ProjectListShowInfoType> projectListShowInfoTypes = new ArrayList<>();
        makeTitleIndex();

        for (int i = 0; i < list.size(); i++) {
            ProjectGroupAdapter.ProjectListShowInfoType projectListShowInfoType = new ProjectGroupAdapter.ProjectListShowInfoType();
            projectListShowInfoType.setProjectListShowInfo(list.get(i));
            projectListShowInfoType.setType(TYPE_NORMAL);
            projectListShowInfoTypes.add(projectListShowInfoType);
        }

        // insert a title before each organization group, shifted by the titles already inserted
        for (int j = 0; j < indexArray.size(); j++) {
            int index = indexArray.get(j);
            ProjectGroupAdapter.ProjectListShowInfoType projectListShowInfoType = new ProjectGroupAdapter.ProjectListShowInfoType();
            ProjectGroupAdapter.ProjectListTitle projectListTitle = new ProjectGroupAdapter.ProjectListTitle();
            projectListTitle.setTitle(list.get(index).getOrganization().getName());
            projectListShowInfoType.setProjectListShowInfo(projectListTitle);
            projectListShowInfoType.setType(TYPE_TITLE);
            projectListShowInfoTypes.add(index + j, projectListShowInfoType);
        }

        return projectListShowInfoTypes;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, TYPE_NORMAL, whatever its position.
        return TYPE_NORMAL;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ProjectGroupAdapter.ProjectListShowInfoType projectListShowInfoType = projectListShowInfoTypes.get(position);
        // A fresh row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_move_task_project, null);
        TextView orgName = (TextView) view.findViewById(R.id.item_projectlist_orgName);
        RoundedImageView projectIcon = (RoundedImageView) view.findViewById(R.id.item_project_icon);
        TextView projectName = (TextView) view.findViewById(R.id.item_project_name);
        // The row type is decided by the stored object's class, ProjectListTitle or not, rather
        // than by getType().
        if (projectListShowInfoType.getProjectListShowInfo() instanceof ProjectGroupAdapter.ProjectListTitle) {
            ProjectGroupAdapter.ProjectListTitle projectListTitle = (ProjectGroupAdapter.ProjectListTitle) projectListShowInfoType.getProjectListShowInfo();
            orgName.setText(projectListTitle.getTitle());
            orgName.setVisibility(View.VISIBLE);
            projectIcon.setVisibility(View.GONE);
            projectName.setVisibility(View.GONE);
        } else {
            ProjectListShowInfo projectListShowInfo = projectListShowInfoType.getProjectListShowInfo();
            orgName.setVisibility(View.GONE);
            projectIcon.setVisibility(View.VISIBLE);
            projectName.setVisibility(View.VISIBLE);
            MainApp.IMAGE_LOADER.displayImage(projectListShowInfo.getProject().getLogo(), projectIcon, ImageLoaderConfig.ATTACHMENT_OPTIONS);
            projectName.setText(projectListShowInfo.getProject().getName());
        }
        return view;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.i("try", "ProjectSpinnerAdapter getView  position " + position);
        ProjectGroupAdapter.ProjectListShowInfoType projectListShowInfoType = projectListShowInfoTypes.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_spinner_title, null);
        TextView spinnerTextView = (TextView) view.findViewById(R.id.spinner_title);
        if (projectListShowInfoType.getProjectListShowInfo() instanceof ProjectGroupAdapter.ProjectListTitle) {
            spinnerTextView.setText(selectProject.getName());
        } else {
            ProjectListShowInfo projectListShowInfo = projectListShowInfoType.getProjectListShowInfo();
            spinnerTextView.setText(projectListShowInfo.getProject().getName());
        }
        return view;
    }
}
