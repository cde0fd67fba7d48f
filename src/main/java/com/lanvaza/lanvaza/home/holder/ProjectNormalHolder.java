package com.lanvaza.lanvaza.home.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

import java.util.Map;

/**
 * Row for one project: logo, name, description, unread badge, public label and star. A tap opens
 * the detail screen and a long press opens the context menu.
 */
public class ProjectNormalHolder extends AutoHolder<Project> {

    @BindView(R.id.root_rl)
    View rootRl;

    @BindView(R.id.item_project_icon)
    ImageView projectIcon;

    @BindView(R.id.item_project_name)
    TextView projectName;

    @BindView(R.id.item_project_des)
    TextView projectDes;

    @BindView(R.id.inbox_badge)
    ImageView myBadgeView;

    @BindView(R.id.inbox_badge2)
    BadgeView badgeView;

    @BindView(R.id.publicLabelTv)
    TextView publicLabel;

    @BindView(R.id.project_star_icon)
    ImageView starIcon;

    private Project project;
    private ProjectPresenter presenter;
    private ContextMenuRecyclerView recyclerView;


    public ProjectNormalHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this, itemView);
        presenter = (ProjectPresenter) getExtra("presenter");
        recyclerView = (ContextMenuRecyclerView) getExtra("recyclerView");
    }


    @Override
    public void bind(final int index, final Project project) {
        this.project = project;
        projectName.setText(this.project.getName());
        projectDes.setText(this.project.getDescription());
        ImageLoader2.getInstance().displayImage(project.getLogo(),
                projectIcon, ImageLoader2.PROJECT_ICON_OPTIONS);
        // Zero unread hides both badges. With push on, the count is shown in the theme color. With
        // push off, only the image badge shows. Every branch sets both views, so a recycled row
        // never keeps the previous project's badge.
        if (project.getUnreadCount() == 0) {
            myBadgeView.setVisibility(View.GONE);
            badgeView.hide();
        } else if (project.isPushStatus()) {
            myBadgeView.setVisibility(View.GONE);
            // Counts below 10, for example 7, use a one-character badge width.
            if (project.getUnreadCount() < 10) {
                badgeView.setTextLength(1);
            }
            badgeView.setBadgeBackgroundColor(ThemeUtils.getThemeColor(itemView.getContext()));
            badgeView.setText(String.valueOf(project.getUnreadCount()));
            badgeView.show();
        } else {
            myBadgeView.setVisibility(View.VISIBLE);
            badgeView.hide();
        }

        // Center name and label vertically when there is no description line
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) projectName.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) publicLabel.getLayoutParams();
        // Both branches are needed, because a recycled row may still carry the rule from an
        // earlier project.
        if (TextUtils.isEmpty(project.getDescription())) {
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
            lp2.removeRule(RelativeLayout.CENTER_VERTICAL);
        }

        // INVISIBLE keeps the label's space in the layout. ProjectStarHolder uses GONE instead.
        if (project.isPublic()) {
            publicLabel.setVisibility(View.VISIBLE);
        } else {
          publicLabel.setVisibility(View.INVISIBLE);
        }

        // The star also keeps its space when hidden.
        starIcon.setVisibility(project.isStar() ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.root_rl)
    public void enter() {
        EventTracker.AnalyticsEventBuilder builder = EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap);
        // Projects without a category send the event without that property.
        if (project.getCategory() != null) {
            builder.putProperty(R.string.a_eprop_category, project.getCategory());
        }
        builder.track(R.string.a_event_open_detail);

        // Zeroes the count locally and hides the badge at once, so the row reads as seen while the
        // detail screen is open.
        if (project.getUnreadCount() > 0) {
            project.setUnreadCount(0);
            hideBadge();
        }
        // The presenter records the selection before navigating. Request code 102 tags the detail
        // screen's result.
        presenter.setSelectedProject(project);
        Bundle bundle = new Bundle();
        // The detail screen gets the project id under "data_obj_id".
        bundle.putString("data_obj_id", project.get_id());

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
        // Returns true even with no recycler view, so the long press is always consumed and no tap
        // follows it.
        return true;
    }

}
