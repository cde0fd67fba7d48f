/*
 * Shows the entry screen for adding project members. It offers invite methods through
 * InviteMemberAdapter and, when a plan applies, shows how close the project is to that plan's
 * member cap. The project and the current member count come from the arguments, and onCreateView
 * asks the presenter for organization teams, which showTeams turns into adapter items. Each invite
 * entry compares memberCount with memberLimit first and shows the limit dialog when the cap is
 * reached. Otherwise it hands off to the host activity, opens the QR code screen, or runs the
 * WeChat invite, and most of these log an analytics event.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.app.AppContext;
import com.lanvaza.logic.MemberRoles;
import com.lanvaza.model.Member;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Team;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.MemberUpdater;
import com.lanvaza.lanvaza.dto.zero.MemberDtoConverter;
import com.lanvaza.lanvaza.presenter.InviteMemberPresenter;
import com.lanvaza.lanvaza.invite.InviteMemberAdapter;
import com.lanvaza.lanvaza.invite.InviteMemberTitleHolder;
import com.lanvaza.lanvaza.view.InviteMemberView;
import com.lanvaza.lanvaza.lanvaza.common.InviteHost;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMemberQRCodeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMembersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WebViewActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class InviteMemberHomeFragment extends BaseFragment implements View.OnClickListener,
        InviteMemberTitleHolder.Listener, InviteMemberView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.countLimitProgress)
    ProgressBar countProgressBar;
    @BindView(R.id.countLimitHintTv)
    TextView memberCountHintTv;
    @BindView(R.id.knowMoreBtn)
    Button updateKnowMoreBtn;
    @BindView(R.id.memberCountLimitLayout)
    View memberCountLayout;

    /**
     * The same object as host, cast to the concrete activity for its action bar, refresh flag and
     * navigation.
     */
    private InviteMembersActivity membersActivity;
    private InviteHost host;
    private int memberCount = 0;
    /**
     * Used only while no plan is found; updateMemberCountViews replaces it with the plan's member
     * count.
     */
    private int memberLimit = 9999;
    /**
     * Blocks a second WeChat fetch while one is pending; doFinally clears it.
     */
    private boolean isInviting;
    private Project project;
    private InviteMemberAdapter adapter;
    private InviteMemberPresenter presenter;

    public static InviteMemberHomeFragment newInstance(Project project, int memberCount) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putInt("memberCount", memberCount);

        InviteMemberHomeFragment fragment = new InviteMemberHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Both casts are made on the same context, so it must be an InviteMembersActivity that
        // also implements InviteHost, or a ClassCastException is thrown.
        super.onAttach(context);
        host = (InviteHost) context;
        membersActivity = (InviteMembersActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = (Project) getArguments().getSerializable("project");
        // getInt returns 0 when the key is missing, and with a count of 0 the hint text and
        // progress are left unset.
        memberCount = getArguments().getInt("memberCount");
        presenter = new InviteMemberPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_member_index, container, false);
        bindView(this, view);
        membersActivity.getSupportActionBar().setTitle(R.string.member_add_title);
        // The adapter must exist before the team load starts, because showTeams writes straight
        // into it.
        adapter = new InviteMemberAdapter(project, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        presenter.loadOrganizationTeams(project.get_organizationId());
        //Add RecyclerView divider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((position, parent) -> position == 0 || position == adapter.getItemCount() - 1)
                .build());
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        // This runs after bindView because it writes to the bound count views.
        updateMemberCountViews();

        return view;
    }

    /**
     * The project's plan is used first, and the organization's plan when the project has none. The
     * count layout is shown only when a plan exists and isMemberCountExceed is false. Example:
     * with limit 10 and count 7, the hint shows 7 and 10 and the progress is 7 of 10. With count
     * 12, the secondary progress is filled to 10 instead.
     */
    private void updateMemberCountViews() {
        Plan plan = project.getPlan();

        if (plan == null && project.getOrganization() != null) {
            plan = project.getOrganization().getPlan();
        }
        // With no plan the limit keeps its current value, which is 9999 at first.
        memberLimit = plan == null ? memberLimit : plan.getMembersCount();
        if (plan != null && !plan.isMemberCountExceed()) {
            memberCountLayout.setVisibility(View.VISIBLE);
            updateKnowMoreBtn.setOnClickListener(this);
            if (memberCount != 0) {
                memberCountHintTv.setText(getString(R.string.project_member_count_limit_hint, memberCount, memberLimit));
                countProgressBar.setMax(memberLimit);
                if (memberCount < memberLimit) {
                    countProgressBar.setProgress(memberCount);
                } else {
                    countProgressBar.setSecondaryProgress(memberLimit);
                }
            }
        } else {
            memberCountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.knowMoreBtn:
                Bundle bundle = new Bundle();
                bundle.putString("loadUrl", "https://www.vendor.example/pricing");
                // Opens the web page given in the loadUrl extra inside WebViewActivity.
                ActivityNavigator.start((Context) membersActivity, WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWechatClick() {
        // The limit check happens inside fetchUserAndAddMember, so this event is logged even when
        // only the limit dialog appears.
        fetchUserAndAddMember();
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_method, R.string.a_method_wechat)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_wechat)
                .track(R.string.a_event_add_member);
    }

    @Override
    public void onDirectClick() {
        if (isMemberLimitReached()) {
            showLimitReachedDialog();
        } else {
            // Without a host nothing happens and no event is logged.
            if (host != null) {
                host.showDirectInvite();
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_direct)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_direct)
                        .track(R.string.a_event_add_member);
            }
        }
    }

    @Override
    public void onRecommendClick() {
        if (isMemberLimitReached()) {
            showLimitReachedDialog();
        } else {
            if (host != null) {
                host.showRecommendInvite();
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_recommend)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_recommend)
                        .track(R.string.a_event_add_member);
            }
        }
    }

    @Override
    public void onQrCodeClick() {
        if (isMemberLimitReached()) {
            showLimitReachedDialog();
        } else {
            // The activity's refresh flag is set before the QR code screen is started.
            membersActivity.setNeedRefresh(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_obj", project);
            ActivityNavigator.start((Context) membersActivity, InviteMemberQRCodeActivity.class, bundle);
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_qrcode)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_qrcode)
                    .track(R.string.a_event_add_member);
        }
    }

    /**
     * Unlike the other entries, this one logs no analytics event.
     */
    @Override
    public void onOtherClick() {
        if (isMemberLimitReached()) {
            showLimitReachedDialog();
        } else {
            if (host != null) {
                host.showExtraInvite();
            }
        }
    }

    private void fetchUserAndAddMember() {
        if (isMemberLimitReached()) {
            showLimitReachedDialog();
        } else {
            membersActivity.setNeedRefresh(true);
            if (!isInviting) {
                isInviting = true;
                // doFinally resets isInviting after success or error, so a later tap can fetch
                // again. A null user does nothing, and errors go to presenter.handleError.
                presenter.fetchCurrentUser()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            isInviting = false;
                        })
                        .subscribe((User user) -> {
                            if (user != null) {
                                MemberUpdater.getInstance().inviteByWechat(AppContext.getInstance().getContext(), user, project);
                            }
                        }, throwable -> {
                            presenter.handleError(throwable);
                        });
            }
        }
    }

    private void showLimitReachedDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(membersActivity);
        Plan plan = project.getPlan();
        Role role = project.getRole();
        if (plan == null && project.getOrganization() != null) {
            plan = project.getOrganization().getPlan();
        }
        // The ask-owner message is shown when there is no plan or no role, or when the plan is a
        // user plan and the role is not admin. Otherwise an upgrade offer opens the same web page
        // as the know-more button.
        if (plan == null || role == null || (plan.isUser() && !MemberRoles.isAdmin(role.get_id()))) {
            builder.title(R.string.member_count_limit_alert_title)
                    .content(R.string.member_count_limit_ask_owner)
                    .positiveText(R.string.bt_ok)
                    .show();
        } else {
            builder.title(R.string.member_count_limit_alert_title)
                    .content(R.string.member_count_limit_alert_content)
                    .positiveText(R.string.upgrade_org_permission_tip)
                    .negativeText(R.string.bt_cancel)
                    .onPositive((dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("loadUrl", "https://www.vendor.example/pricing");
                        ActivityNavigator.start((Context) membersActivity, WebViewActivity.class, bundle);
                    })
                    .show();
        }
    }

    private boolean isMemberLimitReached() {
        // Example: 10 members with a limit of 10 counts as reached.
        return memberCount >= memberLimit;
    }

    @Override
    public void showTeams(List<Team> teams) {
        // Teams become team entities and then invite entries before they replace the adapter's
        // items.
        List myTeamEntityList = MemberDtoConverter.toTeamEntities(teams, true);
        List entityList = MemberDtoConverter.toInviteEntities(myTeamEntityList);
        adapter.setItems(entityList);
    }

    /**
     * This screen uses only showTeams; the other InviteMemberView callbacks are left empty.
     */
    @Override
    public void showProjectMembers(List<Member> members) {
        // do nothing
    }

    @Override
    public void onMemberAddFailed(Member member, String exception) {
        // do nothing
    }

    @Override
    public void showVerifiedTeams(List<Team> verifiedTeams, List<Team> teams) {
        // do nothing
    }

    @Override
    public void onMemberAdded(Member member) {
        // do nothing
    }

    @Override
    public void onSearchUsersResult(String account, List<Member> members) {
        // do nothing
    }

    @Override
    public void showProject(Project project) {
        // do nothing
    }
}
