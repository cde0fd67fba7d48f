/*
 * Lists project templates for multi-selection and reports the chosen ones as parallel lists of ids
 * and names. A row tap reaches the OnItemClickListener with its layout position. toggleSelection
 * flips the flag stored on that ProjectTemplate and redraws the row. The selected lists come from
 * a separate position-keyed map that is synced for one position at a time, only when
 * getSelectedIds or getSelectedNames is called with it. A position toggled without such a call
 * afterwards is therefore missing from, or stale in, the returned lists.
 */
package com.lanvaza.lanvaza.project.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.javatuples.Pair;

public class SelectProjectTemplateAdapter extends RecyclerView.Adapter<SelectProjectTemplateAdapter.SelectProjectTemplateViewHolder> {

    private List<ProjectTemplate> templates;

    private OnItemClickListener listener;

    /**
     * Maps each position to its template's id and name. A TreeMap keeps the keys sorted, so the
     * returned lists follow ascending row order, not tap order.
     */
    private Map<Integer, Pair<String, String>> selectedTemplates = new TreeMap<>();

    private Context context;

    public SelectProjectTemplateAdapter(List<ProjectTemplate> templates, OnItemClickListener listener, Context context) {
        this.templates = templates;
        this.listener = listener;
        this.context = context;
    }

    static class SelectProjectTemplateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_template_logo)
        ImageView imgLogo;
        @BindView(R.id.tv_template_name)
        TextView tvName;

        public SelectProjectTemplateViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is -1 while the row has no layout position, and such
                    // clicks are ignored.
                    int position = getLayoutPosition();
                    if (position >= 0) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public SelectProjectTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.project_template, parent, false);
        return new SelectProjectTemplateViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(SelectProjectTemplateViewHolder holder, int position) {
        ProjectTemplate template = templates.get(position);

        holder.tvName.setText(template.getName());
        ImageLoader2.getInstance().displayImage(template.getLogo(), holder.imgLogo, ImageLoader2.DEFAULT_DISPLAY_OPTIONS);
        // Sets the row's selected state from the template flag, so a recycled row never keeps
        // another row's highlight.
        holder.itemView.setSelected(template.isSelected());
    }

    public void toggleSelection(int position) {
        // A null list makes this a no-op, while an out-of-range position still throws from get.
        if (templates != null) {
            ProjectTemplate template = templates.get(position);

            boolean selected = template.isSelected();
            template.setSelected(!selected);
            notifyItemChanged(position);
        }
    }

    /**
     * Syncs the given position first, then returns every recorded id in ascending position order.
     */
    public List<String> getSelectedIds(int position) {
        updateSelection(position);

        Set<Map.Entry<Integer, Pair<String, String>>> entrySet = selectedTemplates.entrySet();
        List<Map.Entry<Integer, Pair<String, String>>> entryList = new ArrayList<>();
        entryList.addAll(entrySet);

        // Each map entry is turned into the first element of its pair, the template id.
        return CollectionUtils.map(entryList, SelectProjectTemplateAdapter::extractId);
    }

    private static String extractId(Map.Entry<Integer, Pair<String, String>> entry) {
        return entry.getValue().getValue0();
    }

    /**
     * Syncs the same way as getSelectedIds, so calling both for one position is harmless because
     * put just overwrites the entry.
     */
    public List<String> getSelectedNames(int position) {
        updateSelection(position);

        Set<Map.Entry<Integer, Pair<String, String>>> entrySet = selectedTemplates.entrySet();
        List<Map.Entry<Integer, Pair<String, String>>> entryList = new ArrayList<>();
        entryList.addAll(entrySet);

        return CollectionUtils.map(entryList, SelectProjectTemplateAdapter::extractName);
    }

    private static String extractName(Map.Entry<Integer, Pair<String, String>> entry) {
        return entry.getValue().getValue1();
    }

    /**
     * For example, toggling 3 and syncing it gives {3}, and toggling 1 and syncing it gives {1,
     * 3}. If 3 is toggled off but only 1 is synced afterwards, 3 stays in the map.
     */
    private void updateSelection(int position) {
        if (templates.get(position).isSelected()) {
            ProjectTemplate template = templates.get(position);
            selectedTemplates.put(position, new Pair<>(template.get_id(), template.getName()));
        } else {
            selectedTemplates.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return templates == null ? 0 : templates.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
