package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.dto.ProjectItem;
import com.lanvaza.lanvaza.home.HomeListContract;
import app.util.ThemeUtils;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.widget.BadgeView;

/**
 * Shows a starred project as a tile whose height is a quarter of the screen width.
 */
public class ProjectStaredAdapterDelegate extends AdapterDelegate<HomeListContract.ProjectListItem> {
    Context context;
    HomeListContract.ItemActionListener listener;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_starred, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height depends on the screen width so that tiles keep their proportion. For example,
        // a width of 1080 px gives 270 px.
        params.height = DensityUtil.getScreenWidth(context) / 4;
        view.setLayoutParams(params);
        return new ViewHolderStar(view, listener);
    }

    @Override
    protected void bindViewHolder(HomeListContract.ProjectListItem item, int position, RecyclerView.ViewHolder holder) {
        ViewHolderStar viewHolder = (ViewHolderStar) holder;
        // Odd positions pad 8 dp on the left, even positions on the right. Two neighbouring tiles
        // therefore leave a 16 dp gap between them and none at the outer edges. Swapping the
        // parity would move the gap to the edges.
        if (position % 2 != 0) {
            viewHolder.itemView.setPadding(DensityUtil.dip2px(context, 8f), 0, 0, 0);
        } else {
            viewHolder.itemView.setPadding(0, 0, DensityUtil.dip2px(context, 8f), 0);
        }
        ProjectItem dataItem = item.getProjectItem();

        // The project is read without an EMPTY check, so only real projects may reach this
        // delegate.
        ImageLoader2.getInstance().displayImage(dataItem.getProject().getLogo(), viewHolder.projectIcon, ImageLoader2.STARRED_LOGO_OPTIONS);
        viewHolder.projectName.setText(dataItem.getProject().getName());
        if (dataItem.getProject().isPublic()) {
            viewHolder.publicLabel.setVisibility(View.VISIBLE);
        } else {
            // Unlike the list row, GONE is used here, so the label takes no space when hidden.
            viewHolder.publicLabel.setVisibility(View.GONE);
        }
        // The badge rules match the list row: zero unread hides both badges, push on shows the
        // count, and push off shows only the dot.
        if (dataItem.getProject().getUnreadCount() == 0) {
            viewHolder.myBadgeView.setVisibility(View.GONE);
            viewHolder.badgeView.hide();
        } else {
            if (dataItem.getProject().isPushStatus()) {
                viewHolder.myBadgeView.setVisibility(View.GONE);
                if (dataItem.getProject().getUnreadCount() < 10) {
                    viewHolder.badgeView.setTextLength(1);
                }
                viewHolder.badgeView.setText(String.valueOf(dataItem.getProject().getUnreadCount()));
                viewHolder.badgeView.setBadgeBackgroundColor(ThemeUtils.getPrimaryColor(context));
                viewHolder.badgeView.show();
            } else {
                viewHolder.myBadgeView.setVisibility(View.VISIBLE);
                viewHolder.badgeView.hide();
            }
        }
        viewHolder.setData(dataItem);
    }

    public static class ViewHolderStar extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.project_logo)
        ImageView projectIcon;

        @BindView(R.id.project_name)
        TextView projectName;

        @BindView(R.id.public_label)
        TextView publicLabel;

        @BindView(R.id.inbox_badge)
        ImageView myBadgeView;

        @BindView(R.id.inbox_badge2)
        BadgeView badgeView;

        HomeListContract.ItemActionListener listener;

        public ViewHolderStar(View itemView, HomeListContract.ItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.listener = listener;
        }

        private ProjectItem data;

        public void setData(ProjectItem data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press. Without a listener the press is not
            // consumed.
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }
    }

}
