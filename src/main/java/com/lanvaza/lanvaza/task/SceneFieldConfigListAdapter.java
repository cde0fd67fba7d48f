/*
 * Shows project scene field configs as a selectable RecyclerView list, one row each with an icon,
 * a name and a check mark on the selected entry. setConfigs replaces the list and settles the
 * selected id, updateConfig merges a change into one entry, and a row click moves the selection
 * and calls the SelectionListener. selectedId and selectedConfig are shared by setConfigs,
 * bindViewHolder and the click handler, and getSelectedConfig reads the latter.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SceneFieldConfigListAdapter extends RecyclerView.Adapter {

    private List<ProjectSceneFieldConfig> configs;
    /**
     * Kept in step with selectedId. It is set on fallback in setConfigs, on a click, or when the
     * row whose id matches selectedId is bound.
     */
    private ProjectSceneFieldConfig selectedConfig;
    private Context context;
    private SelectionListener listener;
    private String selectedId;
    /**
     * Chooses the icon set in bindViewHolder. It must be non-null, since equals is called on it.
     */
    private String sceneType;

    public SceneFieldConfigListAdapter(Context context, SelectionListener listener, String sceneType) {
        this.context = context;
        this.listener = listener;
        this.sceneType = sceneType;
        this.configs = new ArrayList<>();
    }

    /**
     * A null list is ignored and nothing is refreshed, and with canSelect false the previous
     * selectedId stays. With canSelect true and an id not in the list, the first entry becomes the
     * selection, so the list must be non-empty then. For example, ids [a, b] with selectedId "z"
     * select "a".
     */
    public void setConfigs(List<ProjectSceneFieldConfig> configs, String selectedId, boolean canSelect) {
        if (configs != null) {
            this.configs.clear();
            this.configs.addAll(configs);

            if (canSelect) {
                this.selectedId = selectedId;
                boolean inConfigs = false;
                for (ProjectSceneFieldConfig projectSceneFieldConfig : configs) {
                    if (projectSceneFieldConfig.get_id().equals(this.selectedId)) {
                        inConfigs = true;
                        break;
                    }
                }
                // fall back to the first config when the given id is not in the list
                if (!inConfigs) {
                    // When the id is found, selectedConfig is not touched here; it is updated only
                    // when the matching row is bound.
                    this.selectedId = this.configs.get(0).get_id();
                    selectedConfig = this.configs.get(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Merges delta in place into the first config with the matching id and redraws only that row.
     * An unknown id changes nothing.
     */
    public void updateConfig(String configId, ProjectSceneConfigDelta delta) {
        for (int i = 0; i < configs.size(); ++i) {
            final ProjectSceneFieldConfig config = configs.get(i);
            if (config.get_id().equals(configId)) {
                config.mergeUpdateData(delta);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskTypeViewHolder(parent, viewType);
    }

    public TaskTypeViewHolder createTaskTypeViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scene_field_config, parent, false);
        return new TaskTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((TaskTypeViewHolder) holder), position);
    }

    public void bindViewHolder(TaskTypeViewHolder holder, int position) {
        final ProjectSceneFieldConfig config = configs.get(position);

        // Stays 0 for a scene type other than "task" or "event".
        int iconRes = 0;
        if (sceneType.equals("task")) {
            iconRes = TaskFieldViews.getTaskTypeIcon(config.getIcon());
        } else if (sceneType.equals("event")) {
            iconRes = TaskFieldViews.getEventTypeIcon(config.getIcon());
        }

        holder.sceneFieldConfigIcon.setImageResource(iconRes);
        holder.sceneFieldConfigName.setText(config.getName());

        if (config.get_id().equals(selectedId)) {
            selectedConfig = config;
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onItemClicked(config, v));
    }

    private void onItemClicked(ProjectSceneFieldConfig config, View view) {
        selectedId = config.get_id();
        selectedConfig = config;

        // Needs a full refresh because the previously checked row must hide its check while this
        // one shows it. The listener runs after both fields are updated, so it can read
        // getSelectedConfig.
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    public ProjectSceneFieldConfig getSelectedConfig() {
        return selectedConfig;
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    protected static class TaskTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scene_field_config_icon)
        public ImageView sceneFieldConfigIcon;

        @BindView(R.id.scene_field_config_name)
        public TextView sceneFieldConfigName;

        @BindView(R.id.check)
        public ImageView check;

        public TaskTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectionListener {

        void onSelectionChanged();

    }
}
