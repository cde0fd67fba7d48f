/*
 * Adapter listing Project objects, each with logo and name, for choosing a project chat, with a
 * Filter that matches names, pinyin and py. The first search saves the shown list as origin, and
 * every later search filters origin, so narrowing or widening a query never searches an earlier
 * result. upDate refreshes the shown list and, when origin is a separate list, origin as well, so
 * the next search sees the new projects. publishResults swaps the result into projects and reports
 * an empty or non-empty match to the listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;

import java.util.ArrayList;
import java.util.List;

public class ProjectChatAdapter extends BaseSearchAdapter {
    private List<Project> projects = new ArrayList<>();
    private String content;
    private List<Project> origin;

    static class ChatPersonViewHolder {
        private RoundedImageView avatar;
        private TextView name;
    }

    public ProjectChatAdapter(Context context, FilterListener listener) {
        super(context, listener);
    }

    /**
     * Clears whichever list is shown; after an empty-query search this is also the list origin
     * points to.
     */
    public void clearSearchResult() {
        projects.clear();
        notifyDataSetChanged();
    }

    public void upDate(List<Project> projects) {
        this.projects.clear();
        this.projects.addAll(projects);
        // After a non-empty search, projects is the result list and origin the earlier full list,
        // so origin is refilled separately. When the two are the same list, the copy into projects
        // has already refreshed it.
        if (origin != null && origin != this.projects) {
            origin.clear();
            origin.addAll(projects);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Project getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatPersonViewHolder holder;
        if (convertView == null) {
            holder = new ChatPersonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_chat, null);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.item_project_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ChatPersonViewHolder) convertView.getTag();
        }
        // Loads the project logo through the app's shared image loader with the default display
        // options.
        MainApp.IMAGE_LOADER.displayImage(projects.get(position).getLogo(), holder.avatar, ImageLoaderConfig.DEFAULT_OPTIONS);
        holder.name.setText(projects.get(position).getName());
        return convertView;

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When origin was empty, performFiltering never sets values, so it is null here
                // and origin is shown instead.
                projects = results.values == null ? origin : (ArrayList<Project>) results.values;
                notifyDataSetChanged();
                if (projects.size() == 0) {
                    listener.noFilter(content);
                } else {
                    listener.hasFilter();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                content = constraint.toString();
                FilterResults onReturn = new FilterResults();
                ArrayList<Project> results = new ArrayList<>();
                // The first search takes the currently shown list as its fixed source.
                if (origin == null) {
                    origin = projects;
                }
                if (origin != null && origin.size() > 0) {
                    if ("".equals(constraint.toString())) {
                        // An empty query publishes origin itself, so projects and origin become
                        // the same list object.
                        onReturn.values = origin;
                    } else {
                        for (final Project project : origin) {
                            // Matches when the lower-cased query is contained in the lower-cased
                            // name, pinyin or py: "pm" matches py "pm".
                            if (project.getName().toLowerCase().contains(constraint.toString().toLowerCase())
                                    || project.getPinyin().toLowerCase().contains(constraint.toString().toLowerCase())
                                    || project.getPy().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                results.add(project);
                            }
                        }
                        onReturn.values = results;
                    }
                }
                return onReturn;
            }
        };
    }
}
