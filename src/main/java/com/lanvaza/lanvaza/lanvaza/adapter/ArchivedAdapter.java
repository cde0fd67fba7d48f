/*
 * Displays archived projects in a RecyclerView, one row per project with its logo, name and an
 * unarchive button, and passes button taps to the ArchiveListener given at construction. The
 * adapter keeps the list it is handed rather than a copy, so removeProject edits the caller's list
 * as well, and the caller's own edits need a notify call before they show up.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ArchivedAdapter extends RecyclerView.Adapter<ArchivedAdapter.ViewHolder> {

    final ArrayList<Project> projects;
    final ArchiveListener callback;

    public ArchivedAdapter(ArrayList<Project> projects, ArchiveListener callback) {
        this.projects = projects;
        this.callback = callback;
    }

    /**
     * Removes the first project whose id equals archivedId and animates only that row out; an
     * empty id or an empty list returns at once with nothing changed.
     */
    public void removeProject(String archivedId) {
        if (StringUtils.isEmpty(archivedId) || projects.isEmpty()) {
            return;
        }
        for (Iterator<Project> iterator = projects.iterator(); iterator.hasNext(); ) {
            Project model = iterator.next();
            if (model == null) {
                return;
            } else if (TextUtils.equals(archivedId, model.get_id())) {
                // The index is read before iterator.remove(), since after removal indexOf could no
                // longer find the model to report its position.
                int index = projects.indexOf(model);
                iterator.remove();
                notifyItemRemoved(index);
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_archived_project, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Project project = projects.get(position);
        AppImageLoader.getInstance().displayImage(project.getLogo(), holder.icon, AppImageLoader.logoOptions);
        holder.nameText.setText(project.getName());
        // Visibility is set in both directions because holders are recycled; otherwise a row would
        // keep the button state of a project bound to it earlier.
        holder.unArchived.setVisibility(project.isCanArchive() ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so the tap reports the project now shown in this row,
        // not one bound to the holder before.
        holder.unArchived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onUnArchiveClick(project);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.item_archived_icon)
        RoundedImageView icon;
        @InjectView(R.id.item_archived_name)
        TextView nameText;
        @InjectView(R.id.item_archived_unarchived)
        TextView unArchived;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
