/*
 * Invite screen for adding members to a project, or to an organization when no project is given,
 * through QR code, WeChat, link share, sub-team, group and search entry points. newInstance packs
 * the arguments and onCreate reads them back. onCreateView inflates the layout and asks
 * InviteMemberPresenter for the organization. initViews runs only when showOrganization is called
 * back, so button visibility waits on that load. The host must be an InviteMembersActivity that
 * implements ActionCallback, because several taps hand off to it. Share taps first fetch the
 * current user, guarded by the contactsLoading flag.
 */
package app.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.common.ActivityNavigator;
import app.common.Analytics;
import appcontext.AppContextHolder;
import app.core.ProjectGroup;
import app.notification3.DefaultAppSettingProvider;
import app.notification3.DingTalkInviteShare;
import app.notification3.WeChatShare;
import app.util.DensityUtil;
import app.util.ThemeUtils;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.invite.InviteMemberPresenter;
import com.lanvaza.lanvaza.invite.InviteMemberQRCodeActivity;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.lanvaza.invite.InviteSubTeamListActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import taskflag.TaskFlagManager;

import java.util.Arrays;
import java.util.List;

import schedulers.SchedulerProvider;

public class InviteMembersFragment extends BaseCommonFragment implements MemberManageView, View.OnClickListener {

    /**
     * Bound in onCreateView and configured in initViews, so initViews needs onCreateView to have
     * run.
     */
    View qrInviteButton, subTeamButton, groupButton, fromTeamButton;
    TextView weixinTitleView, linkTitleView, searchInput;
    ViewGroup weixinInviteLayout, linkInviteLayout;
    ImageView guideAnchor;
    TextView titleView;
    View hintView;
    /**
     * A non-null project means project mode; isProjectMode checks only this.
     */
    private Project project;
    private Organization organization;
    /**
     * In project mode these fall back to the project's id and PROJECT when the arguments don't
     * supply both.
     */
    private String objId;
    private ObjectType objType;
    private InviteMemberPresenter inviteMemberPresenter;
    /**
     * hostListener and activity are the same context, cast to two types in onAttach.
     */
    private ActionCallback hostListener;
    private InviteMembersActivity activity;
    /**
     * True while a current-user fetch is running, and it blocks starting another one.
     */
    private boolean contactsLoading;

    /**
     * Runs when the user stream completes. It sits before observeOn, so it runs on the thread the
     * source completes on.
     */
    private void clearContactsLoading() throws Exception {
        contactsLoading = false;
    }

    /**
     * Clearing the flag on error lets a later tap start a new fetch.
     */
    private void onContactsError(Throwable throwable) throws Exception {
        contactsLoading = false;
        inviteMemberPresenter.handleError(throwable);
    }

    /**
     * Places the popup just below the anchor: x is the anchor's left edge, y is its top plus its
     * height plus 10 dp. For example, with 10 dp equal to 20 px, a top of 400 and a height of 48
     * give y = 468. The popup then animates by -10 dp.
     */
    private void showGuidePopup(PointerPopupWindow guideWindow, Context context) {
        final int[] position = new int[2];
        guideAnchor.getLocationOnScreen(position);
        guideWindow.showAtLocation(guideAnchor, Gravity.NO_GRAVITY,
                position[0], position[1] + guideAnchor.getHeight() + DensityUtil.dpToPx(context, 10));
        guideWindow.startTranslateAnimation(DensityUtil.dpToPx(context, -10));
    }

    public static InviteMembersFragment newInstance(@Nullable Project project,
                                                    @Nullable Organization organization,
                                                    int memberCount, String objId, ObjectType objType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("organization", organization);
        bundle.putInt("memberCount", memberCount);
        bundle.putString("objId", objId);
        // TASK is never stored. For a TASK invite with a project, onCreate therefore reads a null
        // objType and replaces both objId and objType with the project's id and PROJECT.
        if (objType != ObjectType.TASK) {
            bundle.putSerializable("objType", objType);
        }

        InviteMembersFragment fragment = new InviteMembersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty, like showMember, showMembers, showMessage, showInviteResult and showEmpty; of
     * the view callbacks, the fragment acts only on showOrganization.
     */
    @Override
    public void showProject(Project project) {

    }

    /** The organization of the invite: the one given, or the project's once it has loaded. */
    public Organization getOrganization() {
        return organization;
    }

    @Override
    public void showOrganization(Organization organization) {
        // Replaces any organization passed in with the loaded one, whose role initViews reads.
        this.organization = organization;
        initViews();
    }

    @Override
    public void showMember(Member member) {

    }

    @Override
    public void showMembers(List<Member> members) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showInviteResult(String title, String organization) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be both an ActionCallback and an InviteMembersActivity, or these
        // casts throw at attach time.
        hostListener = (ActionCallback) context;
        activity = (InviteMembersActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dingding_invite:
                // The share runs only after the user arrives. The analytics event is tracked right
                // away, even when the fetch is skipped because one is already running.
                fetchUserThen(user -> inviteByLink(user));
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_category, R.string.a_category_link)
                        .putResource(R.string.a_eprop_page, getInviteTitleRes())
                        .track(R.string.a_action_share);
                break;
            case R.id.ll_weixin_invite:
                fetchUserThen(user -> inviteByWechat(user));
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_category, R.string.a_category_wechat)
                        .putResource(R.string.a_eprop_page, getInviteTitleRes())
                        .track(R.string.a_action_share);
                break;
            case R.id.group_button:
                hostListener.onQuaternaryAction();
                break;
            case R.id.project_button:
                if (hostListener != null) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_invite)
                            .putResource(R.string.a_eprop_control, R.string.a_segment_project)
                            .track(R.string.a_action_tap);
                    hostListener.onTertiaryAction();
                }
                break;
            case R.id.team_button:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_invite)
                        .putResource(R.string.a_eprop_control, R.string.a_segment_team)
                        .track(R.string.a_action_tap);
                // project is set only in project mode, and team_button gets its listener only in
                // project mode inside initViews.
                InviteSubTeamListActivity.start(activity, null, this.project.get_id(),
                        this.organization, ObjectType.PROJECT);
                break;
            case R.id.qr_code_invite_btn:
                // Shows loading on the host, then passes the fragment's own arguments as extras.
                // The QR screen therefore receives the same project, organization, memberCount,
                // objId and objType keys.
                activity.setLoading(true);
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_invite)
                        .putResource(R.string.a_eprop_method, R.string.a_method_qrcode)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_invite)
                        .track(R.string.a_action_tap);
                ActivityNavigator.startActivityWithExtras(activity, InviteMemberQRCodeActivity.class, getArguments());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments every field stays null, which means organization mode.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            organization = (Organization) getArguments().getSerializable("organization");
            objType = (ObjectType) getArguments().getSerializable("objType");
            objId = getArguments().getString("objId");
        }

        if (isProjectMode() && (objId == null || objType == null)) {
            objId = project.get_id();
            objType = ObjectType.PROJECT;
        }

        // The presenter gets the project id in project mode and null otherwise.
        inviteMemberPresenter = new InviteMemberPresenter(isProjectMode() ? project.get_id() : null, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final boolean showSmsInvitation = GrayscaleFeatures.INSTANCE.isAlwaysAllowed();
        // The grayscale flag chooses between two layouts. hintView may come back null, which
        // initViews checks for.
        final View view = inflater.inflate(showSmsInvitation ? R.layout.fragment_invite_v2 : R.layout.fragment_invite, container, false);

        hintView = view.findViewById(R.id.hint_v2);
        titleView = view.findViewById(R.id.title);
        qrInviteButton = view.findViewById(R.id.qr_code_invite_btn);
        weixinInviteLayout = view.findViewById(R.id.ll_weixin_invite);
        linkInviteLayout = view.findViewById(R.id.ll_dingding_invite);

        weixinTitleView = view.findViewById(R.id.tv_weixin_invite);
        linkTitleView = view.findViewById(R.id.tv_dingding_invite);

        subTeamButton = view.findViewById(R.id.team_button);
        groupButton = view.findViewById(R.id.group_button);
        fromTeamButton = view.findViewById(R.id.project_button);
        guideAnchor = view.findViewById(R.id.guide_anchor);

        this.searchInput = view.findViewById(R.id.search_input);

        // activity is already set, because onAttach runs before onCreateView.
        if (this.activity.getSupportActionBar() != null) {
            if (this.isProjectMode()) {
                this.activity.getSupportActionBar().setTitle(R.string.title_activity_project_invite);
            } else {
                this.activity.getSupportActionBar().setTitle(R.string.title_activity_org_invite);
            }
        }
        // The id comes from the project in project mode, or from the given organization otherwise.
        // With neither, no load starts, so showOrganization and initViews never run and the
        // buttons keep their layout defaults.
        String organizationId = null;
        if (isProjectMode()) {
            organizationId = project.get_organizationId();
        } else {
            if (organization != null) {
                organizationId = organization.get_id();
            }
        }

        if (organizationId != null) {
            inviteMemberPresenter.loadOrganization(organizationId);
        }
        return view;
    }

    private void initViews() {
        if (isProjectMode()) {
            titleView.setText(R.string.title_add_project_member);
        } else {
            titleView.setText(R.string.title_add_team_member);
        }

        // Share options appear only when the role exists and grants an invite permission. The role
        // check guards getPermissions inside canInviteMembers.
        if (organization != null && organization.getRole() != null && canInviteMembers()) {
            // The QR button appears only in project mode, and only when both the qrLinkInvite and
            // weixinInvite settings are on.
            if (isProjectMode() && DefaultAppSettingProvider.getInstance().getSetting().qrLinkInvite
                    && DefaultAppSettingProvider.getInstance().getSetting().weixinInvite) {
                qrInviteButton.setOnClickListener(this);
                qrInviteButton.setVisibility(View.VISIBLE);

                // The guide is shown at most once. The flag is marked done right after the build
                // call, even if buildGuidePopup returned early because there was no context.
                if (!TaskFlagManager.INSTANCE.allTasksDone(InviteGuideTip.GUIDE)) {
                    buildGuidePopup();
                    TaskFlagManager.INSTANCE.setTaskDone(InviteGuideTip.GUIDE);
                }
            } else {
                qrInviteButton.setVisibility(View.GONE);
            }
            // Each share row is visible and clickable only when its service is ready, and its
            // title depends on the mode.
            if (WeChatShare.isShareEnabled()) {
                weixinInviteLayout.setVisibility(View.VISIBLE);
                weixinInviteLayout.setOnClickListener(this);
                if (this.isProjectMode()) {
                    weixinTitleView.setText(R.string.title_wechat_project_added_members);
                } else {
                    weixinTitleView.setText(R.string.title_wechat_organization_added_members);
                }
            } else {
                weixinInviteLayout.setVisibility(View.GONE);
            }

            if (DingTalkInviteShare.INSTANCE.isDingtalkLoginReady()) {
                linkInviteLayout.setVisibility(View.VISIBLE);
                linkInviteLayout.setOnClickListener(this);
                if (this.isProjectMode()) {
                    linkTitleView.setText(R.string.title_dingtalk_project_added_member);
                } else {
                    linkTitleView.setText(R.string.title_dingtalk_organization_added_members);
                }
            } else {
                linkInviteLayout.setVisibility(View.GONE);
            }
        } else {
            qrInviteButton.setVisibility(View.GONE);
            weixinInviteLayout.setVisibility(View.GONE);
            linkInviteLayout.setVisibility(View.GONE);
        }


        if (isProjectMode()) {
            // Personal-organization projects hide these three buttons, but they still get click
            // listeners below, and search stays visible.
            if (ProjectGroup.isPersonalOrg(project)) {
                subTeamButton.setVisibility(View.GONE);
                fromTeamButton.setVisibility(View.GONE);
                groupButton.setVisibility(View.GONE);
            } else {
                subTeamButton.setVisibility(View.VISIBLE);
                fromTeamButton.setVisibility(View.VISIBLE);
                groupButton.setVisibility(View.VISIBLE);
            }

            searchInput.setVisibility(View.VISIBLE);
            subTeamButton.setOnClickListener(this);
            fromTeamButton.setOnClickListener(this);
            groupButton.setOnClickListener(this);
            searchInput.setOnClickListener(this::onSearchClick);
        } else {
            // Organization mode hides sub-team, from-team and search; groupButton's visibility is
            // not changed here.
            subTeamButton.setVisibility(View.GONE);
            fromTeamButton.setVisibility(View.GONE);
            searchInput.setVisibility(View.GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the role's permissions include organization.post.outer or
     * organization.post.member. Callers must make sure getRole() is non-null.
     */
    private boolean canInviteMembers() {
        if (organization == null) {
            return false;
        }
        return Arrays.asList(organization.getRole().getPermissions()).contains("organization.post.outer") ||
                Arrays.asList(organization.getRole().getPermissions()).contains("organization.post.member");
    }

    /**
     * Builds a popup 192 dp wide with a bottom arrow, choosing its text by the grayscale flag. It
     * measures the content at exactly that width with unbounded height, then posts the show to the
     * anchor so it runs after layout, when the anchor's screen position and height are real.
     */
    private void buildGuidePopup() {
        final Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        final PointerPopupWindow guideWindow = new PointerPopupWindow(ctx,
                DensityUtil.dpToPx(ctx, 192));
        // Inflated with no parent because the popup window hosts the view.
        final View window = LayoutInflater.from(ctx).inflate(R.layout.invite_guide_tip, null);

        TextView guideContentTextView = window.findViewById(R.id.guide_content);
        guideContentTextView.setText(ctx.getResources().getText(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.invite_link_tip_v2 : R.string.invite_link_tip_tip));

        TextView detailContentTextView = window.findViewById(R.id.guide_details);
        detailContentTextView.setText(ctx.getResources().getText(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.invite_link_tip_details_v2 : R.string.invite_link_tip_details));

        guideWindow.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        guideWindow.setContentView(window);
        guideWindow.setPointerImageDrawable(ThemeUtils.tintWithAccent(ctx,
                ContextCompat.getDrawable(ctx, R.drawable.popup_window_top_arrow)));
        guideWindow.setAlignMode(PointerPopupWindow.AlignMode.AUTO_OFFSET);

        guideWindow.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(ctx, 192), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        guideAnchor.post(() -> {
            this.showGuidePopup(guideWindow, ctx);
        });
    }

    @StringRes
    private int getInviteTitleRes() {
        // Analytics page resource, chosen by mode.
        return isProjectMode() ? R.string.a_page_add_project_member : R.string.a_page_add_team_member;
    }

    private boolean isProjectMode() {
        return project != null;
    }

    private void onSearchClick(View view) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_invite)
                .putResource(R.string.a_eprop_method, R.string.a_method_search)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_search)
                .track(R.string.a_action_tap);
        // Search is handled by the host's secondary action.
        hostListener.onSecondaryAction();
    }

    // Loads the current user once at a time and hands it to the callback.
    private void fetchUserThen(UserCallback callback) {
        // Loading is shown before the guard, so a second tap during a fetch still sets loading and
        // then returns. The callback runs on the main thread, and errors go to onContactsError.
        activity.setLoading(true);
        if (contactsLoading) {
            return;
        }
        contactsLoading = true;
        inviteMemberPresenter.getCurrentUser()
                .doOnComplete(() -> clearContactsLoading())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(callback::accept, e -> onContactsError(e));
    }

    /**
     * Uses the holder's app-wide context, not the fragment's.
     */
    private void inviteByWechat(User user) {
        if (isProjectMode()) {
            WeChatShare.getInstance().inviteToProject(AppContextHolder.getInstance().getContext(),
                    user, project, objId, objType);
        } else {
            WeChatShare.getInstance().inviteToOrganization(AppContextHolder.getInstance().getContext(),
                    user, organization);
        }
    }

    private void inviteByLink(User user) {
        // Does nothing if the fragment is detached. In organization mode it also needs a non-null
        // organization, or nothing is shared.
        if (getContext() == null) {
            return;
        }
        if (isProjectMode()) {
            DingTalkInviteShare.INSTANCE.shareProjectInvite(getContext(), user, project, objId, objType);
        } else if (organization != null) {
            DingTalkInviteShare.INSTANCE.shareOrganizationInvite(getContext(), user, organization);
        }
    }

    /**
     * Callback type that fetchUserThen accepts as a lambda, with its accept method passed to
     * subscribe.
     */
    private interface UserCallback {
        void accept(User user);
    }


}
