/*
 * Shows the detail of one system message and lets the user follow its link to an organization or
 * project. start packs a Message into the launch bundle; onCreate creates the
 * SystemMessagePresenter, binds the views, routes link clicks to the presenter and hands it the
 * Message. The presenter answers through the SystemMessageView methods: showMessageDetail fills
 * the icon, texts and link from a SystemMessageState, and the other callbacks show toasts or open
 * the statistics or project screens.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.app.util.ToastUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.SystemMessagePresenter;
import com.lanvaza.lanvaza.view.SystemMessageView;
import com.lanvaza.lanvaza.model.Activity;
import com.lanvaza.lanvaza.model.Message;
import com.lanvaza.lanvaza.model.Organization;
import app.common.ActivityNavigator;

import java.io.Serializable;

public class SystemMessageDetailActivity extends BaseActivity implements SystemMessageView {

    private SystemMessagePresenter presenter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ic)
    ImageView icon;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.subtitle)
    TextView subtitle;
    @InjectView(R.id.link)
    TextView link;

    /**
     * The "extra_message" key must match the one loadMessage reads back.
     */
    public static void start(Context context, Message message) {
        Bundle args = new Bundle();
        args.putSerializable("extra_message", message);
        ActivityNavigator.navigate(context, SystemMessageDetailActivity.class, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        // Created before setupViews and loadMessage, which both refer to presenter.
        presenter = new SystemMessagePresenter(this);
        ButterKnife.inject(this);
        setupViews();
        loadMessage();
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.detail_title_system_message);
        }
        // The link text is not read here; the presenter handles the click and can reach the target
        // screens through openOrganizationStatistics or openProject.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLinkClick();
            }
        });
    }

    private void loadMessage() {
        Intent intent = getIntent();
        // Without an intent, or with an extra that is not a Message, nothing is fetched and the
        // views keep their layout defaults.
        if (intent == null) {
            return;
        }
        Serializable serializable = intent.getSerializableExtra("extra_message");
        if (serializable instanceof Message) {
            Message message = (Message) serializable;
            presenter.fetchMessage(message);
        }
    }

    /**
     * Only the home arrow is handled: it finishes the activity and returns what the superclass
     * reports; any other item returns false without reaching the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void showMessageDetail(SystemMessageState messageState) {
        // An empty name means the action type has no label, which hides the title line and the
        // link below.
        String activityName = getActionTargetName(messageState.actionType);
        TextView _title, _subtitle;
        // 资源未找到时显示未找到图标, 否则交换标题与副标题的位置.
        if (messageState.notFound) {
            icon.setImageResource(R.drawable.ic_not_found);
            _title = title;
            _subtitle = subtitle;
        } else {
            icon.setImageResource(R.drawable.ic_welcome);
            _title = subtitle;
            _subtitle = title;
        }
        // The label fills the format string, e.g. the project label for activity_project_archive;
        // detailHidden wins over notFound when both are set.
        if (StringUtils.isNotEmpty(activityName)) {
            _title.setVisibility(View.VISIBLE);
            if (messageState.detailHidden) {
                _title.setText(String.format(getString(R.string.cannot_look_over_details),
                        activityName));
            } else if (messageState.notFound) {
                _title.setText(String.format(getString(R.string.cannot_look_over_contents),
                        activityName));
            } else {
                _title.setText(String.format(getString(R.string.can_look_over_contents),
                        activityName));
            }
            // linkToOrganization picks which name is used; the link shows only when that name is
            // non-empty and is gone otherwise, even if the other name is set.
            if (messageState.linkToOrganization) {
                if (StringUtils.isNotEmpty(messageState.organizationName)) {
                    link.setVisibility(View.VISIBLE);
                    link.setText(String.format(
                            getString(R.string.action_go_to_affiliated_subject),
                            getString(R.string.organization), messageState.organizationName));
                } else {
                    link.setVisibility(View.GONE);
                }
            } else {
                if (StringUtils.isNotEmpty(messageState.projectName)) {
                    link.setVisibility(View.VISIBLE);
                    link.setText(String.format(
                            getString(R.string.action_go_to_affiliated_subject),
                            getString(R.string.project), messageState.projectName));
                } else {
                    link.setVisibility(View.GONE);
                }
            }
        } else {
            // With no label, neither the title line nor the link shows, whatever the other state
            // flags say.
            _title.setVisibility(View.GONE);
            link.setVisibility(View.GONE);
        }
        // The subtitle text does not depend on the label and lands in whichever view is _subtitle
        // after the swap above.
        if (StringUtils.isNotEmpty(messageState.subtitle)) {
            _subtitle.setVisibility(View.VISIBLE);
            _subtitle.setText(messageState.subtitle);
        } else {
            _subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrganizationNotFound() {
        ToastUtil.showToast(R.string.msg_organization_not_found);
    }

    @Override
    public void showContentRemoved() {
        // The screen closes after the toast because the content it would show is gone.
        ToastUtil.showToast(R.string.msg_content_removed);
        finish();
    }

    @Override
    public void openOrganizationStatistics(Organization organization) {
        Bundle args = new Bundle();
        args.putSerializable("data_obj", organization);
        ActivityNavigator.navigate(this, OrgStatisticsDetailActivity.class, args);
    }

    @Override
    public void openProject(String projectId) {
        Bundle args = new Bundle();
        args.putString("data_obj_id", projectId);
        ActivityNavigator.navigate(this, ProjectDetailActivity.class, args);
    }

    /**
     * Resolves the label in two steps: getActionLabelResId returns -1 for unlisted types,
     * getString then throws for that id, and the catch turns the failure into an empty string.
     */
    private String getActionTargetName(Activity.ActionType actionType) {
        int labelId = getActionLabelResId(actionType);
        String targetName = "";
        try {
            targetName = getString(labelId);
        } catch (Exception e) {
            // 没有对应的字符串资源时返回空字符串.
        }
        return targetName;
    }

    /**
     * Maps each action type to the label of what it acts on: the five project actions share the
     * project label, the three organization actions share the organizations label, and the task,
     * post, work, event and entry removals each get their own, with work mapped to the file label.
     * Unlisted types give -1, which is not a valid resource id.
     */
    private int getActionLabelResId(Activity.ActionType actionType) {
        int resId;
        switch (actionType) {
            case activity_project_archive:
            case activity_project_unarchive:
            case activity_project_remove:
            case activity_project_invite_members:
            case activity_project_remove_member:
                resId = R.string.project;
                break;
            case activity_task_remove:
                resId = R.string.task;
                break;
            case activity_post_remove:
                resId = R.string.post;
                break;
            case activity_work_remove:
                resId = R.string.file;
                break;
            case activity_event_remove:
                resId = R.string.event;
                break;
            case activity_entry_remove:
                resId = R.string.entry;
                break;
            case activity_organization_remove:
            case activity_organization_invite_members:
            case activity_organization_remove_member:
                resId = R.string.organizations;
                break;
            default:
                resId = -1;
                break;
        }
        return resId;
    }
}
