/*
 * Shows project templates as rows with a logo and a name, and reports taps by position to an
 * OnTemplateClickListener. Each holder binds its views with ButterKnife and installs its click
 * handler once, when it is created. onBindViewHolder then only refreshes the image and text for
 * the current position.
 */
package com.lanvaza.lanvaza.project.template;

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

import java.util.List;

public class ProjectTemplatesAdapter extends RecyclerView.Adapter<ProjectTemplatesAdapter.TemplateHolder> {

    private List<ProjectTemplate> templates;

    private OnTemplateClickListener listener;

    /**
     * The list is kept by reference and read on every bind and count, so changes to it must be
     * followed by notify calls.
     */
    ProjectTemplatesAdapter(List<ProjectTemplate> templates, OnTemplateClickListener listener) {
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TemplateHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_project_template_linear, parent, false),
                listener);
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        ProjectTemplate template = templates.get(position);

        // Null entries are skipped, so nothing is set for that row.
        if (template != null) {
            ImageLoader2.getInstance().displayImage(template.getLogo(), holder.imgLogo);
            holder.tvName.setText(template.getName());
        }
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgTemplateCover)
        ImageView imgLogo;
        @BindView(R.id.txtTemplateName)
        TextView tvName;

        TemplateHolder(View itemView, OnTemplateClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is captured once here, so every row reports to the listener the adapter
            // was built with.
            itemView.setOnClickListener(v -> dispatchClick(listener, v));
        }

        private void dispatchClick(OnTemplateClickListener listener, View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the holder has no adapter
            // position, for example during removal, so such clicks are dropped.
            int position = getAdapterPosition();

            if (position >= 0) {
                listener.onTemplateClick(position);
            }
        }
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(int adapterPosition);
    }
}
