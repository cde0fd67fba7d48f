/*
 * Renders the organization header rows of the home project list. createViewHolder inflates the
 * header layout. bindViewHolder sets padding from the row's position and shows the organization
 * name from the item, which it casts to OrgHeaderItem.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.HomeListContract;
import app.util.DensityUtil;

public class ProjectTitleAdapterDelegate extends AdapterDelegate<HomeListContract.ProjectListItem> {
    Context context;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_header, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    protected void bindViewHolder(HomeListContract.ProjectListItem item, int position, RecyclerView.ViewHolder holder) {
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        // The first row gets only 8dp of bottom padding; later headers also get 8dp on top to
        // separate them from the rows above. DensityUtil converts the dp value to pixels for this
        // context.
        if (position == 0) {
            viewHolder.itemView.setPadding(0,0, 0, DensityUtil.dip2px(context, 8f));
        } else {
            viewHolder.itemView.setPadding(0,DensityUtil.dip2px(context, 8f), 0, DensityUtil.dip2px(context, 8f));
        }
        // Items routed to this delegate must carry an OrgHeaderItem; any other ProjectItem type
        // throws ClassCastException here.
        HomeListContract.OrgHeaderItem headerItem = (HomeListContract.OrgHeaderItem) item.getProjectItem();
        viewHolder.orgName.setText(headerItem.getOrgName());
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_projectlist_orgName)
        TextView orgName;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
