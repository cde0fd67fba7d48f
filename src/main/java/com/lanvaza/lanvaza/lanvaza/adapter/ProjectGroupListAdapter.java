/*
 * Lists projects grouped under sticky organization headers, drawing each entry as an icon, a name
 * and an optional mark for one chosen project. The list of ProjectListShowInfo entries is the only
 * data source. getView draws a row from an entry's project, getHeaderView draws its header from
 * the same entry's organization, and getHeaderId decides which rows share a header. addList and
 * removeProject change the list and then call notifyDataSetChanged so the view redraws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.NullProject;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProjectGroupListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
    private Context context;
    public List<ProjectListShowInfo>list;
    /**
     * Id of the project to mark; it stays null with the one-argument constructor, and then no row
     * shows the mark.
     */
    private String selectedProjectId;


    public ProjectGroupListAdapter(Context context)
    {
        this.context = context;
        list = new ArrayList<>();
    }

    public ProjectGroupListAdapter(Context context,String id)
    {
        this.context = context;
        this.selectedProjectId = id;
        list = new ArrayList<>();
    }


    public void addList(List<ProjectListShowInfo> list)
    {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry whose project id equals id. Leaving the for-each loop right
     * after remove avoids a ConcurrentModificationException from the iterator. If nothing matches,
     * the list is unchanged but a redraw is still requested.
     */
    public void removeProject(String id){
        for (ProjectListShowInfo project:list){
            Project p=project.getProject();
            if (p.get_id().equals(id)){
                list.remove(project);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly is not followed by a redraw
     * until notifyDataSetChanged is called.
     */
    public List<ProjectListShowInfo> getProjectList()
    {
        return list;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeadViewHolder headHolder;
        if(convertView==null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_projectlist_header, parent, false);
            headHolder = new HeadViewHolder(convertView);
            convertView.setTag(headHolder);
        }
        else
        {
            headHolder = (HeadViewHolder)convertView.getTag();
        }
        ProjectListShowInfo showInfo = getItem(position);
        headHolder.title.setText(showInfo.getOrganization().getName());

        return convertView;
    }

    /**
     * Rows whose organization ids are equal strings get equal header ids, so consecutive rows of
     * one organization appear under a single header.
     */
    @Override
    public long getHeaderId(int i)
    {
        return getItem(i).getOrganization().get_id().hashCode();
    }


    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public ProjectListShowInfo getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView==null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_projectlist_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
            // Only the selected-project branch below ever makes the mark visible, so a recycled
            // row is reset here to avoid showing the mark of the project it held before.
            holder.selected.setVisibility(View.INVISIBLE);
        }


        ProjectListShowInfo showInfo = getItem(position);
        if(showInfo.getProject() instanceof NullProject)
        {
            // Cancels any image load still pending for this reused icon so that it cannot fill the
            // placeholder row after the icon is cleared.
            MainApp.IMAGE_LOADER.cancelDisplayTask(holder.projectIcon);
            holder.projectIcon.setImageDrawable(null);
            holder.projectName.setText("Don't have Project");
        }
        else
        {
            MainApp.IMAGE_LOADER.displayImage(showInfo.getProject().getLogo(), holder.projectIcon, ImageLoaderConfig.DEFAULT_OPTIONS);
            holder.projectName.setText(showInfo.getProject().getName());
            if (selectedProjectId!=null){
                if(showInfo.getProject().get_id().equals(selectedProjectId)){
                    holder.selected.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }


    class HeadViewHolder
    {
        @InjectView(R.id.item_projectlist_orgName) TextView title;

        public HeadViewHolder(View view)
        {
            ButterKnife.inject(this,view);
        }

    }

    class ViewHolder
    {
        @InjectView(R.id.item_project_icon) ImageView projectIcon;
        @InjectView(R.id.item_project_name) TextView projectName;
        @InjectView(R.id.selected) ImageView selected;

        public ViewHolder(View view)
        {
            ButterKnife.inject(this,view);
        }

    }
}
