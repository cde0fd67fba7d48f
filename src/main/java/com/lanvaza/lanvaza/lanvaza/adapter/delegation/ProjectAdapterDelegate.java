package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.dto.ProjectItem;
import com.lanvaza.lanvaza.home.HomeListContract;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.BadgeView;

/**
 * Shows a regular project row with its name, description, logo, public label, star and unread
 * badge.
 */
public class ProjectAdapterDelegate extends AdapterDelegate<HomeListContract.ProjectListItem> {
    Context context;
    HomeListContract.ItemActionListener listener;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_content, parent, false);
        return new ViewHolderItem(view, listener);
    }

    @Override
    protected void bindViewHolder(HomeListContract.ProjectListItem item, int position, RecyclerView.ViewHolder holder) {
        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        ProjectItem dataItem = item.getProjectItem();

        // Project.EMPTY is compared by identity, so only that shared instance gets the placeholder
        // text.
        if (dataItem.getProject() == Project.EMPTY) {
            viewHolder.projectName.setText("Don't have Project");
        } else {
            ImageLoader2.getInstance().displayImage(dataItem.getProject().getLogo(), viewHolder.projectIcon, ImageLoader2.PROJECT_LOGO_OPTIONS);
            viewHolder.projectName.setText(dataItem.getProject().getName());
            viewHolder.projectDes.setText(dataItem.getProject().getDescription());
            // Holders are recycled, so every branch sets both badges explicitly. Zero unread hides
            // both.
            if (dataItem.getProject().getUnreadCount() == 0) {
                viewHolder.myBadgeView.setVisibility(View.GONE);
                viewHolder.badgeView.hide();
            } else {
                // With push on, the numeric badge shows the count in the theme colour. With push
                // off, only the plain dot image shows.
                if (dataItem.getProject().isPushStatus()) {
                    viewHolder.myBadgeView.setVisibility(View.GONE);
                    // Counts below 10 get a one-character text length, for example 7. Larger
                    // counts keep whatever length the badge already has.
                    if (dataItem.getProject().getUnreadCount() < 10) {
                        viewHolder.badgeView.setTextLength(1);
                    }
                    viewHolder.badgeView.setBadgeBackgroundColor(ThemeUtils.getPrimaryColor(context));
                    viewHolder.badgeView.setText(String.valueOf(dataItem.getProject().getUnreadCount()));
                    viewHolder.badgeView.show();
                } else {
                    viewHolder.myBadgeView.setVisibility(View.VISIBLE);
                    viewHolder.badgeView.hide();
                }
            }

            // These casts assume both views sit directly inside a RelativeLayout in
            // item_projectlist_content.
            RelativeLayout.LayoutParams nameLayout = (RelativeLayout.LayoutParams) viewHolder.projectName.getLayoutParams();
            RelativeLayout.LayoutParams publicLabelLayout = (RelativeLayout.LayoutParams) viewHolder.publicLabel.getLayoutParams();

            // Without a description, the name and public label are centred vertically to fill the
            // empty line. The rule is removed otherwise, because a recycled row may still carry
            // it.
            if (TextUtils.isEmpty(dataItem.getProject().getDescription())) {
                nameLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                publicLabelLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                nameLayout.removeRule(RelativeLayout.CENTER_VERTICAL);
                publicLabelLayout.removeRule(RelativeLayout.CENTER_VERTICAL);
            }

            if (dataItem.getProject().isPublic()) {
                viewHolder.publicLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so siblings positioned
                // against it do not shift.
                viewHolder.publicLabel.setVisibility(View.INVISIBLE);
            }

            viewHolder.starIcon.setVisibility(dataItem.getProject().isStar() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.setData(dataItem);
        }
    }

    /**
     * Taps and long presses on the whole row are reported to the listener by adapter position.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_project_icon)
        ImageView projectIcon;

        @BindView(R.id.item_project_name)
        TextView projectName;

        @BindView(R.id.item_project_des)
        TextView projectDes;

        @BindView(R.id.project_star_icon)
        ImageView starIcon;

        @BindView(R.id.inbox_badge)
        ImageView myBadgeView;

        @BindView(R.id.inbox_badge2)
        BadgeView badgeView;

        @BindView(R.id.publicLabelTv)
        TextView publicLabel;

        private HomeListContract.ItemActionListener listener;

        public ViewHolderItem(View itemView, HomeListContract.ItemActionListener listener) {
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
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
