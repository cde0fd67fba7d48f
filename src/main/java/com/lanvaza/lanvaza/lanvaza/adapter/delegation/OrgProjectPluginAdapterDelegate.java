/*
 * Renders one organization plugin row in the home project list. createViewHolder inflates the row
 * layout and hands the holder the shared item action listener. bindViewHolder takes the item's
 * ProjectItem and its Feature, fills in the title, description and icon, and stores the
 * ProjectItem on the holder. A tap on the row reaches enter(), which reports the holder's adapter
 * position to the listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Feature;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.dto.ProjectItem;
import com.lanvaza.lanvaza.home.HomeListContract;

public class OrgProjectPluginAdapterDelegate extends AdapterDelegate<HomeListContract.ProjectListItem> {
    /**
     * createViewHolder uses this context as the source for LayoutInflater.
     */
    Context context;
    HomeListContract.ItemActionListener listener;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_org_project_plugin, parent, false);
        return new ViewHolderOrgPlugin(view, listener);
    }

    @Override
    protected void bindViewHolder(HomeListContract.ProjectListItem item, int position, RecyclerView.ViewHolder holder) {
        ViewHolderOrgPlugin viewHolder = (ViewHolderOrgPlugin) holder;
        ProjectItem projectItem = item.getProjectItem();
        Feature feature = projectItem.getFeature();
        String description = feature.description;
        String avatoarUrl = feature.avatarUrl;

        viewHolder.title.setText(feature.name);
        // A null or empty description falls back to the org_app_desc string resource, so the row
        // never shows a blank description.
        if (TextUtils.isEmpty(description)) {
            description = holder.itemView.getResources().getString(R.string.org_app_desc);
        }
        viewHolder.des.setText(description);
        // Without an avatar URL the icon shows the bundled statistic drawable. Otherwise
        // ImageLoader2 loads the URL into the same ImageView with ORG_PLUGIN_OPTIONS.
        if (TextUtils.isEmpty(avatoarUrl)) {
            viewHolder.icon.setImageResource(R.drawable.icon_org_plugin_statistic);
        } else {
            ImageLoader2.getInstance().displayImage(avatoarUrl, viewHolder.icon, ImageLoader2.ORG_PLUGIN_OPTIONS);
        }
        viewHolder.setData(projectItem);
    }


    public static class ViewHolderOrgPlugin extends RecyclerView.ViewHolder {
        @BindView(R.id.app_plugin_icon)
        ImageView icon;
        @BindView(R.id.app_plugin_title)
        TextView title;
        @BindView(R.id.app_plugin_des)
        TextView des;
        HomeListContract.ItemActionListener listener;

        public ViewHolderOrgPlugin(View itemView, HomeListContract.ItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        private ProjectItem data;

        public void setData(ProjectItem data) {
            this.data = data;
        }

        @OnClick(R.id.root_rl)
        public void enter() {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
