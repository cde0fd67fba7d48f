package com.lanvaza.lanvaza.home.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.ProjectPresenter;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import app.common.ActivityNavigator;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

import java.util.Map;

/**
 * Starred-project tile. Padding alternates by position parity. Badge, tap and long press behave as
 * in ProjectNormalHolder, but there is no description or star icon.
 */
public class ProjectStarHolder extends AutoHolder<Project> {

    @BindView(R.id.project_logo)
    ImageView projectIcon;

    @BindView(R.id.project_name)
    TextView projectName;

    @BindView(R.id.inbox_badge)
    ImageView myBadgeView;

    @BindView(R.id.inbox_badge2)
    BadgeView badgeView;

    @BindView(R.id.public_label)
    TextView publicLabel;

    private Project project;
    private ProjectPresenter presenter;
    private ContextMenuRecyclerView recyclerView;


    public ProjectStarHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this, itemView);
        presenter = (ProjectPresenter) getExtra("presenter");
        recyclerView = (ContextMenuRecyclerView) getExtra("recyclerView");
    }

    // Odd positions get left padding, even positions right padding
    public void applyPadding() {
        // Uses the adapter position, which is not necessarily the index last passed to bind().
        int position = getAdapterPosition();
        if (position % 2 != 0) {
            itemView.setPadding(DensityUtil.dpToPx(itemView.getContext(), 8.0F), 0, 0, 0);
        } else {
            itemView.setPadding(0, 0, DensityUtil.dpToPx(itemView.getContext(), 8.0F), 0);
        }
    }

    @Override
    public void bind(final int index, final Project project) {
        this.project = project;
        // Same parity rule, taken from the bound index. Index 0 gets 8 dp on the right and index 1
        // gets 8 dp on the left, so the pair sits 16 dp apart.
        if (index % 2 != 0) {
            itemView.setPadding(DensityUtil.dpToPx(itemView.getContext(), 8.0F), 0, 0, 0);
        } else {
            itemView.setPadding(0, 0, DensityUtil.dpToPx(itemView.getContext(), 8.0F), 0);
        }
        String logo = project.getLogo();
        // With no logo, the view keeps whatever image it already holds.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader2.getInstance().displayImage(logo, projectIcon,
                    ImageLoader2.STAR_ICON_OPTIONS);
        }

        projectName.setText(project.getName());
        if (project.isPublic()) {
            publicLabel.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the label's space, unlike the INVISIBLE in ProjectNormalHolder.
            publicLabel.setVisibility(View.GONE);
        }

        // Zero unread hides both badges. With push on, the count is shown in the theme color. With
        // push off, only the image badge shows.
        if (project.getUnreadCount() == 0) {
            myBadgeView.setVisibility(View.GONE);
            badgeView.hide();
        } else if (project.isPushStatus()) {
            myBadgeView.setVisibility(View.GONE);
            // Counts below 10 use a one-character badge width.
            if (project.getUnreadCount() < 10) {
                badgeView.setTextLength(1);
            }
            badgeView.setText(String.valueOf(project.getUnreadCount()));
            badgeView.setBadgeBackgroundColor(ThemeUtils.getThemeColor(itemView.getContext()));
            badgeView.show();
        } else {
            myBadgeView.setVisibility(View.VISIBLE);
            badgeView.hide();
        }
    }

    @OnClick(R.id.root_rl)
    public void enter() {
        EventTracker.AnalyticsEventBuilder builder = EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap);
        if (project.getCategory() != null) {
            builder.putProperty(R.string.a_eprop_category, project.getCategory());
        }
        builder.track(R.string.a_event_open_detail);

        // Zeroes the count locally and hides the badge at once, so the tile reads as seen.
        if (project.getUnreadCount() > 0) {
            project.setUnreadCount(0);
            hideBadge();
        }
        presenter.setSelectedProject(project);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", project.get_id());

        // Uses the same request code, 102, as ProjectNormalHolder.
        ActivityNavigator.startActivityForResult(
                (Activity) itemView.getContext(), ProjectDetailActivity.class,
                102, bundle);
    }

    private void hideBadge() {
        myBadgeView.setVisibility(View.GONE);
        badgeView.hide();
    }

    @OnLongClick(R.id.root_rl)
    public boolean onItemLongClick() {
        if (recyclerView != null) {
            recyclerView.openContextMenuAt(getAdapterPosition());

            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                    .track(R.string.a_event_open_context_menu);
        }
        // Returns true even with no recycler view, so the long press is always consumed.
        return true;
    }

}
