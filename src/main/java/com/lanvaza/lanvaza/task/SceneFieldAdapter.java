/*
 * Shows project scene field configs as a single-choice list: each row gets an icon picked by the
 * adapter's type, the config name and a check mark when its id equals selectedId. Clicking a row
 * stores that config as the selection, rebinds every row and notifies the SelectionListener, which
 * reads the choice back through getSelectedField. setFields replaces the list and can reset the
 * selection, and updateField merges a server delta into one config in place.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import java.util.ArrayList;
import java.util.List;

public class SceneFieldAdapter extends RecyclerView.Adapter<SceneFieldAdapter.SceneFieldViewHolder> {
    private List<ProjectSceneFieldConfig> fields;
    private Context context;
    /**
     * Selection is tracked by id; selectedField is filled in by a click, by the setFields
     * fallback, or when a row whose id matches is bound.
     */
    private String selectedId;
    private ProjectSceneFieldConfig selectedField;
    private SelectionListener listener;
    private String type;

    public SceneFieldAdapter(Context context, SelectionListener listener, String type){
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.fields = new ArrayList<>();
    }

    /**
     * Can be null, or still point at an older object, until one of those three steps has run for
     * the current selectedId.
     */
    public ProjectSceneFieldConfig getSelectedField() {
        return selectedField;
    }

    @Override
    public SceneFieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scene_field_config, parent, false);
        return  new SceneFieldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SceneFieldViewHolder holder, int position) {
        ProjectSceneFieldConfig fieldConfig = fields.get(position);
        // Only the "task" and "event" types map the config's icon through TaskFieldViews; any
        // other type passes resource 0.
        int iconRes = type.equals("task") ? TaskFieldViews.getTaskTypeIcon(fieldConfig.getIcon()) :
                type.equals("event") ? TaskFieldViews.getEventTypeIcon(fieldConfig.getIcon()) : 0;
        holder.icon.setImageResource(iconRes);
        holder.nameText.setText(fieldConfig.getName());
        if(fieldConfig.get_id().equals(selectedId)){
            selectedField = fieldConfig;
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // The click handler is set again on every bind, so it always captures the config now shown
        // in this row.
        holder.itemView.setOnClickListener(view->onFieldClick(fieldConfig, view));
    }

    private void onFieldClick(ProjectSceneFieldConfig config, View view) {
        selectedId = config.get_id();
        selectedField = config;
        // A full refresh is needed so the row that was checked before is rebound and hides its
        // check mark.
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    /**
     * Only the first config with a matching id is merged and redrawn; an unknown id does nothing.
     */
    public void updateField(String id, ProjectSceneConfigDelta delta){
        for(int i=0; i<fields.size(); i++){
            if(fields.get(i).get_id().equals(id)){
                fields.get(i).mergeUpdateData(delta);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * A null list is ignored and the current rows stay. The items are copied into the adapter's
     * own list. Without clearSelection the previous selectedId is kept. With it, lastFieldId is
     * kept if present, otherwise the first field is chosen: for ids [a, b] and lastFieldId "c",
     * "a" becomes selected.
     */
    public void setFields(List<ProjectSceneFieldConfig> fields, String lastFieldId, boolean clearSelection){
        if(fields!=null) {
            this.fields.clear();
            this.fields.addAll(fields);
            if(clearSelection) {
                selectedId = lastFieldId;
                boolean hasSelection = false;
                for(ProjectSceneFieldConfig fieldConfig: fields){
                    if(fieldConfig.get_id().equals(selectedId)) {
                        hasSelection = true;
                        break;
                    }
                }
                if(!hasSelection) {
                    // This fallback reads index 0, so with clearSelection the given list is
                    // expected to hold at least one field.
                    selectedId = this.fields.get(0).get_id();
                    selectedField = this.fields.get(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    protected static class SceneFieldViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ImageView selectedIcon;

        public SceneFieldViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.icon_8ea);
            nameText = (TextView)itemView.findViewById(R.id.name_text_8eb);
            selectedIcon = (ImageView)itemView.findViewById(R.id.check_box_1ab);
        }
    }

    /**
     * Carries no arguments; the receiver asks the adapter for getSelectedField.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
