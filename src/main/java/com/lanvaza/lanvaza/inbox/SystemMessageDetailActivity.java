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

/**
 * Shows one system notification passed in the "DATA_MESSAGE" extra and routes its action link
 * through MessageDetailPresenter.
 */
public class SystemMessageDetailActivity extends BaseActivity implements InboxView{

    Toolbar toolbar;
    ImageView iconView;
    TextView titleView;
    TextView descriptionView;
    TextView actionView;
    RelativeLayout emptyView;

    private MessageDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493186);
        presenter = new MessageDetailPresenter(this);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        iconView = findViewById(2131297287);
        titleView = findViewById(butterknife.R.id.title);
        descriptionView = findViewById(2131298779);
        actionView = findViewById(2131297774);
        emptyView = findViewById(2131296780);
        // The views must be bound and the presenter created before initView and handleIntent use
        // them.
        initView();
        handleIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Posts the mark-read event before finishing, so it goes out whenever the up button
            // closes the screen.
            postMarkReadEvent();
            finish();
            return super.onOptionsItemSelected(item);
        }
        // Other menu items are not passed to super and are reported as unhandled.
        return false;
    }

    private void onActionClick(View v) {
        presenter.onActionClick();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Parcelable parcelableExtra = intent.getParcelableExtra("DATA_MESSAGE");
            // A missing extra, or one of another type, shows the empty view instead of binding a
            // message.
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
            actionBar.setTitle(2131822813);
        }
        actionView.setOnClickListener(this::onActionClick);
    }

    @Override
    public void showMessageState(InboxView.MessageState state) {
        final TextView primaryTextView;
        final TextView secondaryTextView;
        // Meeting messages use their own layout and return early, so the swap and action text
        // below do not apply to them.
        if (state.isMeeting) {
            iconView.setImageResource(2131231584);
            titleView.setText(state.title);
            this.descriptionView.setText(StringFormatUtils.formatSpanned(getString(2131824597), state.objectId));
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(2131824604);
            return;
        }
        String actionText = this.getActionText(state.actionType);
        // the title and description swap places for object and group-removal messages
        if (state.hasObject || (state.isGroupAction && Activity.ActionType.activity_group_remove_member == state.actionType)) {
            iconView.setImageResource(2131231625);
            primaryTextView = descriptionView;
            secondaryTextView = titleView;
        } else {
            iconView.setImageResource(2131231868);
            primaryTextView = titleView;
            secondaryTextView = descriptionView;
        }

        // An empty action text, as for any unmapped action type, hides both the secondary line and
        // the action link.
        if (!ValidationUtils.isEmpty(actionText)) {
            secondaryTextView.setVisibility(View.VISIBLE);
            if (state.isTaskAction) {
                secondaryTextView.setText(String.format(getString(2131822531), actionText));
            } else if (state.isGroupAction) {
                if (Activity.ActionType.activity_group_invite_members == state.actionType) {
                    secondaryTextView.setText(2131822510);
                } else if (Activity.ActionType.activity_group_remove_member == state.actionType) {
                    secondaryTextView.setText(2131822508);
                } else {
                    secondaryTextView.setText(2131822532);
                }
            } else if (state.hasObject) {
                secondaryTextView.setText(String.format(getString(2131822530), actionText));
            } else {
                secondaryTextView.setText(String.format(getString(2131822509), actionText));
            }


            // For the link, organization actions are checked before group actions, and the project
            // name is the fallback.
            if (state.isOrganizationAction) {
                if (!ValidationUtils.isEmpty(state.organizationName)) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(String.format(getString(2131822108), getString(2131824951), state.organizationName));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            } else if (state.isGroupAction) {
                // Group invitations never get a link, even when a creator name is present.
                if (Activity.ActionType.activity_group_invite_members == state.actionType) {
                    actionView.setVisibility(View.GONE);
                } else if (!ValidationUtils.isEmpty(state.creatorName)) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(String.format(getString(2131822107), state.creatorName));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            } else {
                if (!ValidationUtils.isEmpty(state.projectName)) {
                    actionView.setVisibility(View.VISIBLE);
                    int resId;
                    // The same flag picks the same label as getActionStringRes does for project
                    // actions.
                    if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
                        resId = 2131825127;
                    } else {
                        resId = 2131823562;
                    }
                    actionView.setText(String.format(getString(2131822108), getString(resId), state.projectName));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            }
        } else {
            secondaryTextView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }

        // The primary line depends only on the title, whatever happened to the action text.
        if (!ValidationUtils.isEmpty(state.title)) {
            primaryTextView.setVisibility(View.VISIBLE);
            primaryTextView.setText(state.title);
        } else {
            primaryTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an action type to its label string, or to -1 for any other type.
     */
    @StringRes
    private int getActionStringRes(Activity.ActionType actionType) {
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
                    resId = 2131825127;
                } else {
                    resId = 2131823562;
                }
                return resId;
            case activity_organization_invite_members:
            case activity_organization_remove:
            case activity_organization_remove_member:
                return 2131824977;
            case activity_group_invite_members:
            case activity_group_remove_member:
            case activity_group_remove_self:
            case activity_group_remove:
                return 2131823667;

            case activity_task_remove:
                return 2131825831;
            case activity_post_remove:
                return 2131825071;
            case activity_work_remove:
                return 2131823245;
            case activity_event_remove:
                return 2131823114;
            case activity_entry_remove:
                return 2131823093;
            default:
                // -1 is not a valid resource id, so getString throws and getActionText turns that
                // into an empty string.
                return -1;
        }
    }

    private String getActionText(Activity.ActionType actionType) {
        int resId = getActionStringRes(actionType);
        try {
            return getString(resId);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDetailLoaded() {
        // Shows the empty placeholder. Called when there is no message to bind and from
        // showEmptyMessage.
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrganizationUnavailable() {
        ToastUtils.showToastRes(2131824720);
    }

    @Override
    public void showUserUnavailable() {
        ToastUtils.showToastRes(2131824723);
    }

    @Override
    public void openOrganization(Organization organization) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("extra_organization", organization);
        // Reuses a HomeActivity already in the task and drops the activities above it, instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showEmptyMessage() {
        onDetailLoaded();
        ToastUtils.showToastRes(2131824715);
        // The screen closes right after the toast; the empty view is shown only briefly.
        finish();
    }

    @Override
    public void openProject(String projectId) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", projectId);
        ActivityNavigator.startActivityWithExtras(this, ProjectDetailActivity.class, bundle);
    }

    @Override
    public void openMeeting(String meetingId) {
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_method, 2131821583).track(2131821289);
        JoinMeetingActivity.start(this, meetingId);
    }

    @Override
    public void openUserProfile(SimpleUser simpleUser) {
        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("userId", simpleUser.get_id());
        startActivity(intent);
    }

    private void postMarkReadEvent() {
        MarkReadEvent event = new MarkReadEvent(MarkReadEvent.MessageKind.NOTIFICATION);
        if (getIntent() != null) {
            Parcelable parcelable = getIntent().getParcelableExtra("DATA_MESSAGE");
            // The event carries no message when the extra is missing or is not a Message.
            if (parcelable instanceof Message) {
                event.message = ((Message) parcelable);
            }
        }

        RxBus.post(event);
    }

}
