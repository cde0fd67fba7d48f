/*
 * Drives the side drawer: the user's avatar, name and title, a list of workspaces, and buttons for
 * scanning, settings and creating an organization. A WorkspaceListPresenter loads the user and the
 * workspaces and reports back through onUserLoaded and onWorkspacesLoaded. EventBus subscriptions
 * feed workspace changes, badge counts and refresh requests into the same presenter and adapter.
 * Picking a workspace tracks an event, closes the HomeActivity drawer and asks the presenter to
 * switch 300 ms later. An avatar change returned from settings is shown here and passed to the
 * host through HomeNavigationCallback.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.User;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.ApiConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.common.event.WorkspaceChangedEvent;
import com.lanvaza.lanvaza.invite.ScannerActivity;
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity;
import com.lanvaza.lanvaza.setting.SettingActivity;
import com.lanvaza.lanvaza.snapper.event.CrossNotifyEvent;
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent;
import com.lanvaza.lanvaza.common.event.UserRefreshEvent;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;

import java.util.List;

public class WorkspaceNavigationFragment extends BaseFragment implements View.OnClickListener, WorkSpaceListAdapter.OnWorkspaceSelectedListener, WorkspaceNavigationView {
    /**
     * Set when settings returns an updated user; the next onUserLoaded forwards the avatar URL to
     * the host and clears it.
     */
    private boolean avatarUpdated;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.bottom_divider)
    View bottomDivider;
    @BindView(R.id.constraint_layout)
    ConstraintLayout parent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.me_setting_badge)
    View settingBadge;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_title)
    TextView userTitle;
    /**
     * Null when the host context does not implement HomeNavigationCallback; both places that use
     * it check for that.
     */
    private HomeNavigationCallback homeCallback;
    @BindView(R.id.create_organization)
    RelativeLayout layoutCreateOrg;
    private WorkSpaceListAdapter workspaceAdapter;
    private WorkspaceListPresenter workspacePresenter;
    /**
     * Set in onCreateView and used in onDestroyView, which relies on onCreateView having run.
     */
    Unbinder unbinder = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeNavigationCallback) {
            this.homeCallback = (HomeNavigationCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_drawer_navigation, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        // View.post puts each touch-area expansion by 100 on the main thread's queue, so it runs
        // after onCreateView returns rather than inline.
        this.parent.post(new Runnable() {
            @Override
            public final void run() {
                WorkspaceNavigationFragment.this.animateScanButton();
            }
        });
        this.parent.post(new Runnable() {
            @Override
            public final void run() {
                WorkspaceNavigationFragment.this.animateSettingButton();
            }
        });
        this.scan.setOnClickListener(this);
        this.setting.setOnClickListener(this);
        // Visible (0) on private deployments or when the app config lets the current user create
        // an organization, otherwise gone (8).
        this.layoutCreateOrg.setVisibility((ApiConfig.isPrivateDeploy() || AppConfigManager.getInstance().getConfig().canCreateNewOrganization(new UserLogic().getCurrentUser())) ? 0 : 8);
        this.layoutCreateOrg.setOnClickListener(this);
        this.workspacePresenter = new WorkspaceListPresenter(this);
        this.workspacePresenter.loadUser();
        this.workspacePresenter.loadWorkspaces();
        subscribeEvents();
        return inflate;
    }

    private void animateScanButton() {
        AttentionListPresenter.expandTouchArea(this.scan, 100);
    }

    private void animateSettingButton() {
        AttentionListPresenter.expandTouchArea(this.setting, 100);
    }

    private void subscribeEvents() {
        // Only this subscription switches to the main thread and has an error handler, which drops
        // errors; the other two are subscribed without a scheduler or error handler.
        EventBus.observe(this, WorkspaceChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<WorkspaceChangedEvent>) event -> onWorkspaceChanged(event),
                        (io.reactivex.functions.Consumer<Throwable>) th -> ignoreError(th));
        EventBus.observe(this, CrossNotifyEvent.class).subscribe(event -> onCrossNotifyEvent(event));
        EventBus.observe(this, RefreshWorkspaceEvent.class).subscribe(event -> onRefreshWorkspaceEvent(event));
    }

    private void onWorkspaceChanged(WorkspaceChangedEvent workspaceChangedEvent) throws Exception {
        // Both get the same list and selected id, and onWorkspaceSelected later passes adapter
        // positions to the presenter, so the two lists must stay in step.
        this.workspacePresenter.updateWorkspaces(workspaceChangedEvent.getWorkspaces(), workspaceChangedEvent.getSelectedId());
        this.workspaceAdapter.setWorkspacesWithSelection(workspaceChangedEvent.getWorkspaces(), workspaceChangedEvent.getSelectedId());
    }

    private static void ignoreError(Throwable th) throws Exception {
    }

    private void onCrossNotifyEvent(CrossNotifyEvent crossNotifyEvent) throws Exception {
        // A missing event or payload is ignored and the badge stays as it was.
        if (crossNotifyEvent == null || crossNotifyEvent.getCrossNotify() == null) {
            return;
        }
        updateSettingBadge(crossNotifyEvent.getCrossNotify().getBadge());
    }

    private void onRefreshWorkspaceEvent(RefreshWorkspaceEvent refreshWorkspaceEvent) throws Exception {
        this.workspacePresenter.refreshWorkspaces(refreshWorkspaceEvent.getOrganizationId());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setupWorkspaceList();
    }

    private void setupWorkspaceList() {
        this.workspaceAdapter = new WorkSpaceListAdapter(getActivity(), this);
        // 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.workspaceAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Dividers hide at the list ends: with 5 items the top one is gone while item 0 is
                // fully visible, and the bottom one while item 4 is. For an empty list both
                // finders return -1 (NO_POSITION) and getItemCount() - 1 is also -1, so the bottom
                // divider is gone and the top one shown.
                WorkspaceNavigationFragment.this.topDivider.setVisibility(findFirstCompletelyVisibleItemPosition == 0 ? 8 : 0);
                WorkspaceNavigationFragment.this.bottomDivider.setVisibility(findLastCompletelyVisibleItemPosition == WorkspaceNavigationFragment.this.workspaceAdapter.getItemCount() + (-1) ? 8 : 0);
            }
        });
    }

    @Override
    public void onUserLoaded(User user) {
        // The host is told only when this load follows an avatar update from settings; the avatar
        // view is refreshed either way.
        if (this.avatarUpdated) {
            this.avatarUpdated = false;
            HomeNavigationCallback homeNavigationCallback = this.homeCallback;
            if (homeNavigationCallback != null) {
                homeNavigationCallback.onAvatarChanged(user.getAvatarUrl());
            }
        }
        ImageLoader2.load(user.getAvatarUrl(), this.avatar);
        this.userName.setText(user.getName());
        this.userTitle.setText(user.getTitle());
    }

    @Override
    public void onWorkspacesLoaded(List<Workspace> list) {
        this.workspaceAdapter.setWorkspaces(list);
    }

    private void updateSettingBadge(int i) {
        // ButterKnife's unbind nulls this field in onDestroyView, so a badge update arriving after
        // that is dropped.
        if (this.settingBadge == null) {
            return;
        }
        // A zero or negative count hides the badge (8, GONE), and any positive count shows it.
        if (i <= 0) {
            this.settingBadge.setVisibility(8);
        } else {
            this.settingBadge.setVisibility(0);
        }
    }

    @Override
    public void onCrossNotify(CrossNotify crossNotify) {
        if (crossNotify != null) {
            updateSettingBadge(crossNotify.getBadge());
        }
    }

    @Override
    public void onUnreadCountChanged(int i) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the unbinder throws if unbind is called a second time.
        this.unbinder.unbind();
    }

    @Override
    public void onWorkspaceSelected(int i) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_organization).putProperty(R.string.a_eprop_control, R.string.a_control_side_bar).putProperty(R.string.a_eprop_method, R.string.a_method_tap).putProperty(R.string.a_eprop_category, this.workspacePresenter.getCategory(i)).track(R.string.a_event_enter_organization);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).closeDrawer();
        }
        // Handler() uses the current thread's looper, and the switch runs 300 ms later even when
        // the host is not a HomeActivity and no drawer was closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                WorkspaceNavigationFragment.this.switchWorkspace(i);
            }
        }, 300L);
    }

    private void switchWorkspace(int i) {
        this.workspacePresenter.switchWorkspace(i);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 2002 is the request code onClick uses for SettingActivity and -1 is Activity.RESULT_OK;
        // every other result is ignored.
        if (i == 2002 && i2 == -1) {
            // When extra_update_user is false, only a UserRefreshEvent is posted.
            if (intent.getBooleanExtra("extra_update_user", false)) {
                // Set on both avatar paths below, so the next onUserLoaded forwards the avatar to
                // the host even when it was already forwarded here.
                this.avatarUpdated = true;
                String stringExtra = intent.getStringExtra("extra_update_user_avatar");
                if (!StringUtils.isEmpty(stringExtra)) {
                    String str = "file://" + stringExtra;
                    ImageLoader2.load(str, this.avatar);
                    HomeNavigationCallback homeNavigationCallback = this.homeCallback;
                    if (homeNavigationCallback != null) {
                        homeNavigationCallback.onAvatarChanged(str);
                    }
                } else {
                    // With no local path the user is reloaded, and onUserLoaded then forwards the
                    // new avatar URL because avatarUpdated is set.
                    this.workspacePresenter.loadUser();
                }
            } else {
                EventBus.post(new UserRefreshEvent());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.create_organization) {
            CreateOrgActivity.gotoCreateOrgActivity(requireContext());
        } else if (id == R.id.scan) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_side_bar).track(R.string.a_event_scan_to_join_project);
            // Started through the activity with request code 1025, while this fragment's
            // onActivityResult acts only on 2002.
            ActivityNavigator.startForResult(getActivity(), ScannerActivity.class, 1025);
        } else if (id == R.id.setting) {
            EventTracker.getInstance().track(R.string.a_event_open_settings);
            // 2002 is the request code that onActivityResult checks for.
            ActivityNavigator.startForResult(this, SettingActivity.class, 2002);
        }
    }
}
