/*
 * Backs a grid of project templates where each cell can be toggled selected. Selection lives in
 * two places. Each ProjectTemplate carries its own selected flag, which toggleSelection flips and
 * onBindViewHolder draws. A position-keyed map records the id and name of selected rows. The map
 * only catches up with a row's flag when getSelectedIds or getSelectedNames is called for that
 * position, so callers toggle first and read afterwards. Clicks pass from the view holder to the
 * listener with the row position, and the listener decides what to toggle.
 */
package com.lanvaza.lanvaza.project.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoaderHelper;

import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.javatuples.Pair;

public class ProjectTemplateAdapter extends RecyclerView.Adapter<ProjectTemplateAdapter.ProjectTemplateViewHolder> {

    private List<ProjectTemplate> templates;
    private OnTemplateClickListener listener;
    private Context context;

    /**
     * A TreeMap keeps entries in ascending position order, so the returned lists follow grid order
     * rather than click order; selecting rows 4 then 1 yields the id of row 1 first and then the
     * id of row 4.
     */
    private Map<Integer, Pair<String, String>> selectedTemplates = new TreeMap<>();

    public ProjectTemplateAdapter(List<ProjectTemplate> templates, OnTemplateClickListener listener, Context context) {
        this.templates = templates;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Copies one row's flag into the map: a selected row is stored or overwritten with its current
     * id and name, and an unselected row is removed, so a second call for the same position
     * changes nothing.
     */
    private void updateSelection(int position) {
        if (templates.get(position).isSelected()) {
            ProjectTemplate template = templates.get(position);
            selectedTemplates.put(position, new Pair<>(template.get_id(), template.getName()));
        } else {
            selectedTemplates.remove(position);
        }
    }

    /**
     * Takes a raw Map.Entry so the method reference fits the mapping call; the cast relies on the
     * value being the id-name pair stored by updateSelection.
     */
    private static String getTemplateId(Map.Entry item) {
        //noinspection unchecked
        return ((Pair<String, String>) item.getValue()).getValue0();
    }

    private static String getTemplateName(Map.Entry item) {
        //noinspection unchecked
        return ((Pair<String, String>) item.getValue()).getValue1();
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    /**
     * Syncs the given position, then returns the ids of every selected row in position order; a
     * row toggled without a later call here for its own position is not reflected.
     */
    public List<String> getSelectedIds(int position) {
        updateSelection(position);
        Set<Map.Entry<Integer, Pair<String, String>>> selectedSet = selectedTemplates.entrySet();
        List<Map.Entry<Integer, Pair<String, String>>> selectedEntries = new ArrayList<>();
        selectedEntries.addAll(selectedSet);
        return IterableKt.map(selectedEntries, ProjectTemplateAdapter::getTemplateId);
    }

    public List<String> getSelectedNames(int position) {
        updateSelection(position);
        Set<Map.Entry<Integer, Pair<String, String>>> selectedSet = selectedTemplates.entrySet();
        List<Map.Entry<Integer, Pair<String, String>>> selectedEntries = new ArrayList<>();
        selectedEntries.addAll(selectedSet);
        return IterableKt.map(selectedEntries, ProjectTemplateAdapter::getTemplateName);
    }

    /**
     * Does nothing when no list was given, and leaves the selection map untouched; follow it with
     * getSelectedIds or getSelectedNames for the same position.
     */
    public void toggleSelection(int position) {
        if (templates != null) {
            ProjectTemplate template = templates.get(position);
            template.setSelected(!template.isSelected());
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectTemplateViewHolder holder, int position) {
        ProjectTemplate template = templates.get(position);
        holder.nameText.setText(template.getName());
        ImageLoaderHelper.getImageLoader().displayImage(template.getLogo(), holder.logo, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
        // Drives the cell's selected drawable state from the model flag, so recycled views show
        // the right state after notifyItemChanged.
        holder.itemView.setSelected(template.isSelected());
    }

    @NonNull
    @Override
    public ProjectTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.project_template_item, parent, false);
        return new ProjectTemplateViewHolder(rootView, listener);
    }

    static class ProjectTemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView nameText;

        public ProjectTemplateViewHolder(View itemView, OnTemplateClickListener listener) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            nameText = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    // getLayoutPosition is negative (NO_POSITION) while the item is not laid out,
                    // so such clicks are dropped.
                    if (position >= 0) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnTemplateClickListener {
        void onItemClick(View v, int position);
    }
}
