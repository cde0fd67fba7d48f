/*
 * Shows one system notification taken from the "DATA_MESSAGE" intent extra, with an icon, title,
 * description and an optional action line. A MessageDetailPresenter receives the message through
 * bindMessage and drives the screen through InboxView callbacks. showMessageState fills the views,
 * and the open and show methods go to a project, organization, meeting or user, or report that the
 * target is unavailable. A tap on the action line goes to the presenter's onActionClick. Leaving
 * through the home button posts a MarkReadEvent on RxBus before finishing.
 */
package com.lanvaza.lanvaza.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.rxbus.RxBus;
import app.util.StringFormatUtils;

import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.meeting.entrance.JoinMeetingActivity;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Organization;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.MarkReadEvent;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

public class SystemMessageDetailActivity extends BaseActivity implements InboxView{

    Toolbar toolbar;
    ImageView iconView;
    TextView titleView;
    TextView descriptionView;
    TextView actionView;
    /**
     * Bound to content_rl; onDetailLoaded makes it visible.
     */
    RelativeLayout emptyView;

    private MessageDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        presenter = new MessageDetailPresenter(this);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        iconView = findViewById(R.id.icon_view_407);
        titleView = findViewById(butterknife.R.id.title);
        descriptionView = findViewById(R.id.view_task_file_fragment_9db);
        actionView = findViewById(R.id.action_view_5ee);
        emptyView = findViewById(R.id.content_rl);
        // The views are found before initView and handleIntent because both use them: initView
        // binds the action click, and handleIntent may call onDetailLoaded.
        initView();
        handleIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled: it posts the read event while the intent is still
        // readable, then finishes. Any other item returns false, unhandled.
        if (item.getItemId() == android.R.id.home) {
            postMarkReadEvent();
            finish();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    private void onActionClick(View v) {
        presenter.onActionClick();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // With no intent nothing happens; an extra that is missing or not a Message only reveals
        // the content container and shows no state.
        if (intent != null) {
            Parcelable parcelableExtra = intent.getParcelableExtra("DATA_MESSAGE");
            if (parcelableExtra instanceof Message) {
                Message message = (Message) parcelableExtra;
                presenter.bindMessage(message);
            } else {
                onDetailLoaded();
            }
        }
    }

    private void initView() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.detail_title_system_message);
        }
        actionView.setOnClickListener(this::onActionClick);
    }

    @Override
    public void showMessageState(InboxView.MessageState state) {
        final TextView primaryTextView;
        final TextView secondaryTextView;
        // Meeting messages fill the icon, title, a description formatted with objectId and a fixed
        // action label, then return, so none of the action-text logic below runs.
        if (state.isMeeting) {
            iconView.setImageResource(R.drawable.ic_system_message_detail_activity_360);
            titleView.setText(state.title);
            this.descriptionView.setText(StringFormatUtils.formatSpanned(getString(R.string.label_system_message_detail_activity_fd5), state.objectId));
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(R.string.text_system_message_detail_activity_fdc);
            return;
        }
        // Empty when the action type has no label, which hides both the secondary and the action
        // lines below.
        String actionText = this.getActionText(state.actionType);
        // the title and description swap places for object and group-removal messages
        if (state.hasObject || (state.isGroupAction && Activity.ActionType.activity_group_remove_member == state.actionType)) {
            // For a group member removal the title ends up in descriptionView and the fixed
            // removal text in titleView, under this icon.
            iconView.setImageResource(R.drawable.ic_system_message_detail_activity_389);
            primaryTextView = descriptionView;
            secondaryTextView = titleView;
        } else {
            iconView.setImageResource(R.drawable.ic_system_message_detail_activity_47c);
            primaryTextView = titleView;
            secondaryTextView = descriptionView;
        }

        if (!ValidationUtils.isEmpty(actionText)) {
            secondaryTextView.setVisibility(View.VISIBLE);
            // The checks run task, group, object, then default, so a message flagged as both task
            // and group gets the task wording.
            if (state.isTaskAction) {
                secondaryTextView.setText(String.format(getString(R.string.label_system_message_detail_activity_7c3), actionText));
            } else if (state.isGroupAction) {
                if (Activity.ActionType.activity_group_invite_members == state.actionType) {
                    secondaryTextView.setText(R.string.text_system_message_detail_activity_7ae);
                } else if (Activity.ActionType.activity_group_remove_member == state.actionType) {
                    secondaryTextView.setText(R.string.text_system_message_detail_activity_7ac);
                } else {
                    secondaryTextView.setText(R.string.text_system_message_detail_activity_7c4);
                }
            } else if (state.hasObject) {
                secondaryTextView.setText(String.format(getString(R.string.label_system_message_detail_activity_7c2), actionText));
            } else {
                secondaryTextView.setText(String.format(getString(R.string.label_system_message_detail_activity_7ad), actionText));
            }


            // The action line names the organization, else the group creator, else the project; it
            // is hidden when that name is empty, and group invitations never show it.
            if (state.isOrganizationAction) {
                if (!ValidationUtils.isEmpty(state.organizationName)) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(String.format(getString(R.string.label_system_message_detail_activity_61c), getString(R.string.label_system_message_detail_activity_1137), state.organizationName));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            } else if (state.isGroupAction) {
                if (Activity.ActionType.activity_group_invite_members == state.actionType) {
                    actionView.setVisibility(View.GONE);
                } else if (!ValidationUtils.isEmpty(state.creatorName)) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(String.format(getString(R.string.label_system_message_detail_activity_61b), state.creatorName));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            } else {
                if (!ValidationUtils.isEmpty(state.projectName)) {
                    actionView.setVisibility(View.VISIBLE);
                    int resId;
                    // The grayscale flag picks between two project labels; getActionStringRes
                    // makes the same choice.
                    if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
                        resId = R.string.text_projects_section_title_delegate_11e7;
                    } else {
                        resId = R.string.text_projects_section_title_delegate_bca;
                    }
                    actionView.setText(String.format(getString(R.string.label_system_message_detail_activity_61c), getString(resId), state.projectName));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            }
        } else {
            secondaryTextView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }

        // Title visibility is set apart from the action text, so an empty title hides the primary
        // line even while the secondary line shows.
        if (!ValidationUtils.isEmpty(state.title)) {
            primaryTextView.setVisibility(View.VISIBLE);
            primaryTextView.setText(state.title);
        } else {
            primaryTextView.setVisibility(View.GONE);
        }
    }

    @StringRes
    private int getActionStringRes(Activity.ActionType actionType) {
        // Types not listed fall through to -1, which getActionText turns into an empty string.
        switch (actionType) {
            case activity_project_archive:
            case activity_project_unarchive:
            case activity_project_unsuspend:
            case activity_project_suspend:
            case activity_project_remove:
            case activity_project_invite_members:
            case activity_project_remove_member:
                int resId;
                if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
                    resId = R.string.text_projects_section_title_delegate_11e7;
                } else {
                    resId = R.string.text_projects_section_title_delegate_bca;
                }
                return resId;
            case activity_organization_invite_members:
            case activity_organization_remove:
            case activity_organization_remove_member:
                return R.string.text_system_message_detail_activity_1151;
            case activity_group_invite_members:
            case activity_group_remove_member:
            case activity_group_remove_self:
            case activity_group_remove:
                return R.string.text_system_message_detail_activity_c33;

            case activity_task_remove:
                return R.string.text_link_finder_project_activity_14a7;
            case activity_post_remove:
                return R.string.text_link_finder_project_activity_11af;
            case activity_work_remove:
                return R.string.file;
            case activity_event_remove:
                return R.string.event;
            case activity_entry_remove:
                return R.string.entry;
            default:
                return -1;
        }
    }

    private String getActionText(Activity.ActionType actionType) {
        int resId = getActionStringRes(actionType);
        // getString throws Resources.NotFoundException for the -1 fallback; catching it yields "",
        // which showMessageState treats as no action text.
        try {
            return getString(resId);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDetailLoaded() {
        // Visibility changes only when the view is not already visible, so repeated calls change
        // nothing.
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrganizationUnavailable() {
        ToastUtils.showToastRes(R.string.toast_system_message_detail_activity_1050);
    }

    @Override
    public void showUserUnavailable() {
        ToastUtils.showToastRes(R.string.toast_system_message_detail_activity_1053);
    }

    @Override
    public void openOrganization(Organization organization) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("extra_organization", organization);
        // If a HomeActivity is already in the task, these flags bring it to the front, clear the
        // activities above it and deliver the organization through onNewIntent instead of creating
        // a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showEmptyMessage() {
        // Reveals the content, shows a toast and closes the screen.
        onDetailLoaded();
        ToastUtils.showToastRes(R.string.toast_system_message_detail_activity_104b);
        finish();
    }

    @Override
    public void openProject(String projectId) {
        Bundle bundle = new Bundle();
        // The project id travels under "data_obj_id" to ProjectDetailActivity.
        bundle.putString("data_obj_id", projectId);
        ActivityNavigator.startActivityWithExtras(this, ProjectDetailActivity.class, bundle);
    }

    @Override
    public void openMeeting(String meetingId) {
        // The analytics event is tracked before the meeting screen starts.
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_system_message_detail_activity_40f).track(R.string.a_event_enter_video);
        JoinMeetingActivity.start(this, meetingId);
    }

    @Override
    public void openUserProfile(SimpleUser simpleUser) {
        Intent intent = new Intent(this, ChatDetailActivity.class);
        // Only the user's id is passed, under "userId".
        intent.putExtra("userId", simpleUser.get_id());
        startActivity(intent);
    }

    private void postMarkReadEvent() {
        // The event is always posted; its message is set only when the intent carries a Message
        // extra, the same check handleIntent makes.
        MarkReadEvent event = new MarkReadEvent(MarkReadEvent.MessageKind.NOTIFICATION);
        if (getIntent() != null) {
            Parcelable parcelable = getIntent().getParcelableExtra("DATA_MESSAGE");
            if (parcelable instanceof Message) {
                event.message = ((Message) parcelable);
            }
        }

        RxBus.post(event);
    }

}
