/*
 * Shows project templates as a list of logo-and-name rows and reports taps by position. Each view
 * holder gets the click listener when it is created and turns a tap into its current adapter
 * position, which the listener then uses to index its own template list.
 */
package lanvaza.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.lanvaza.R;

import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.List;

public class ProjectTemplateAdapter extends RecyclerView.Adapter<ProjectTemplateAdapter.TemplateViewHolder> {
    /**
     * Kept by reference, not copied; the item count and binding read this list directly.
     */
    private List<ProjectTemplate> templates;
    private OnTemplateClickListener listener;

    public interface OnTemplateClickListener {
        void onTemplateClick(int position);
    }

    ProjectTemplateAdapter(List<ProjectTemplate> templates,
                           OnTemplateClickListener listener) {
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder viewHolder, int i) {
        ProjectTemplate template = templates.get(i);
        // A null entry binds nothing.
        if (template != null) {
            ImageLoader2.with(viewHolder.logoView).load(template.getLogo())
                    .into(viewHolder.logoView);
            viewHolder.nameView.setText(template.getName());
        }
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tb_item_template_list, viewGroup, false);
        // Every holder shares the one listener passed in at construction.
        return new TemplateViewHolder(view, listener);
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;

        TemplateViewHolder(View itemView, OnTemplateClickListener listener) {
            super(itemView);

            logoView = itemView.findViewById(R.id.iv_template_logo);
            nameView = itemView.findViewById(R.id.tv_template_name);

            itemView.setOnClickListener(v -> onItemClick(listener, v));
        }

        private void onItemClick(OnTemplateClickListener listener, View view) {
            // Read at tap time rather than stored at bind time, so the position stays right after
            // items move; it is -1 (NO_POSITION) when the holder is no longer bound, which the
            // check drops.
            int position = this.getAdapterPosition();
            if (position >= 0) {
                listener.onTemplateClick(position);
            }
        }
    }
}
