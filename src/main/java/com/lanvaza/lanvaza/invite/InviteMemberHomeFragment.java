/*
 * Shows the entry points for inviting people to a project or to an organization, in project mode
 * whenever a Project was passed in the arguments. onAttach takes the host as both navigator and
 * activity, onCreate reads the arguments and builds the presenter, and onCreateView inflates and
 * binds the layout, sets the title and asks the presenter to load the organization. The
 * presenter's onOrganizationChanged callback stores the result and calls refreshInviteViews, which
 * decides which entries are visible and clickable. Clicks then either start a WeChat or DingTalk
 * invite through the presenter's current user, or navigate to search, group chats, sub-teams, the
 * address book or the QR screen.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.app.AppComponent;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.AppConfigManager;
import com.lanvaza.lanvaza.common.WeChatInviteHelper;
import com.lanvaza.lanvaza.common.dingtalk.DingTalkInviteHelper;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import com.lanvaza.util.guide.GuideCondition;
import com.lanvaza.util.guide.GuideRecorder;
import com.lanvaza.util.widget.fragment.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

public class InviteMemberHomeFragment extends BaseFragment implements View.OnClickListener, InviteMemberView {


    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.contentContainer)
    View contentContainer;
    @BindView(R.id.tvInviteMemberAdditionalTip)
    TextView tvInviteMemberAdditionalTip;
    @BindView(R.id.layoutInviteViaWeChat)
    ViewGroup layoutInviteViaWeChat;
    @BindView(R.id.layoutInviteViaDingTalk)
    ViewGroup layoutInviteViaDingTalk;
    @BindView(R.id.qr_code_layout)
    View qrCodeLayout;
    @BindView(R.id.org_team_layout)
    View orgTeamLayout;
    @BindView(R.id.layoutOrgAddressBook)
    View layoutOrgAddressBook;
    @BindView(R.id.org_group_layout)
    View orgGroupLayout;
    @BindView(com.lanvaza.todo.R.id.search_input)
    TextView searchInput;
    @BindView(R.id.tvInviteViaWeChatTip)
    TextView tvInviteViaWeChatTip;
    @BindView(R.id.tvInviteViaDingTalkTip)
    TextView tvInviteViaDingTalkTip;

    /**
     * callback and activity are the same hosting context cast in onAttach, so the host must
     * implement InviteNavigator and also be an InviteMembersActivity, or onAttach throws
     * ClassCastException.
     */
    private InviteNavigator callback;
    private Organization organization;
    private ObjectType objectType;

    private Project project;
    /**
     * objectId and objectType name what a project invite targets; in project mode onCreate fills
     * both from the project when either is missing.
     */
    private String objectId;

    private InviteMembersActivity activity;
    /**
     * True while a current-user fetch for an invite is pending; it makes repeated taps do nothing
     * until that fetch completes or fails.
     */
    private boolean inviting;
    private InviteMemberPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (InviteNavigator) context;
        activity = (InviteMembersActivity) context;
    }

    /**
     * A TASK type is never written to the bundle, so onCreate reads objType as null for it; the
     * whole bundle, memberCount included, is also forwarded unchanged to the QR code screen.
     */
    public static InviteMemberHomeFragment newInstance(Project project, Organization organization, int memberCount, String objectId, ObjectType objectType) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("organization", organization);
        args.putInt("memberCount", memberCount);
        args.putString("objId", objectId);
        if (objectType != ObjectType.TASK) {
            args.putSerializable("objType", objectType);
        }
        InviteMemberHomeFragment fragment = new InviteMemberHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            organization = (Organization) getArguments().getSerializable("organization");
            objectType = (ObjectType) getArguments().getSerializable("objType");
            objectId = getArguments().getString("objId");
        }
        // Both values are replaced together: with a project whose id is P, newInstance(…, "t1",
        // TASK) leaves objType null, so objectId becomes P and objectType PROJECT, and the given
        // "t1" is dropped.
        if (isProjectMode() && (this.objectId == null || this.objectType == null)) {
            this.objectId = project.get_id();
            this.objectType = ObjectType.PROJECT;
        }
        // The presenter gets the project id in project mode and null otherwise.
        presenter = new InviteMemberPresenter(isProjectMode() ? project.get_id() : null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Either layout may be used, and the binding treats every bound id as required, so both
        // layouts must contain all of them.
        View root = inflater.inflate(GrayscaleSwitch.isEnabled() ? R.layout.fragment_invite_member_home : R.layout.gray_regression_fragment_invite_member_home, container, false);
        ButterKnifeBind(this, root);

        if (activity.getSupportActionBar() != null) {
            if (isProjectMode()) {
                activity.getSupportActionBar().setTitle(R.string.project_member_invite_title);
            } else {
                activity.getSupportActionBar().setTitle(R.string.team_member_tips);
            }
        }

        // The organization id comes from the project in project mode, else from the passed
        // organization; with neither, no load is requested here, and the shown code calls
        // refreshInviteViews only from onOrganizationChanged.
        String orgId = null;
        if (isProjectMode()) {
            orgId = project.get_organizationId();
        } else if (organization != null) {
            orgId = organization.get_id();
        }
        if (orgId != null) {
            presenter.loadOrganization(orgId);
        }
        return root;
    }

    private boolean isProjectMode() {
        return project != null;
    }

    /**
     * Presenter callback; the loaded organization replaces the one taken from the arguments before
     * the views are recomputed.
     */
    @Override
    public void onOrganizationChanged(Organization organization) {
        this.organization = organization;
        refreshInviteViews();
    }

    /**
     * Recomputes visibility and listeners from the current mode, organization, role permissions,
     * app config and helper availability, so it can run again whenever the organization changes.
     */
    private void refreshInviteViews() {
        if (isProjectMode()) {
            tvInviteMemberAdditionalTip.setText(R.string.invite_project_member_additional_tip);
        } else {
            tvInviteMemberAdditionalTip.setText(R.string.invite_org_member_additional_tip);
        }
        // The role null check comes before hasInvitePermission, which reads the role's permissions
        // without checking it for null.
        if (organization == null || organization.getRole() == null || !hasInvitePermission()) {
            qrCodeLayout.setVisibility(View.GONE);
            layoutInviteViaWeChat.setVisibility(View.GONE);
            layoutInviteViaDingTalk.setVisibility(View.GONE);
        } else {
            // 通过二维码邀请
            if (isProjectMode() && AppConfigManager.getInstance().getConfig().qrLinkInvite && AppConfigManager.getInstance().getConfig().weixinInvite) {
                // The QR entry needs project mode plus both the qrLinkInvite and weixinInvite
                // config flags.
                qrCodeLayout.setOnClickListener(this);
                qrCodeLayout.setVisibility(View.VISIBLE);

                // The guide is shown only while GuideRecorder reports it unrecorded, and it is
                // recorded right after, so a later refresh does not show it again.
                if (!GuideRecorder.INSTANCE.isRecorded(new GuideCondition[]{})) {
                    showQrGuide();
                    GuideRecorder.INSTANCE.record(() -> { });
                }
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }
            // 通过微信邀请
            if (WeChatInviteHelper.isAvailable()) {
                // WeChat and DingTalk entries each depend only on their helper's isAvailable, and
                // their tip text differs between project and organization mode.
                layoutInviteViaWeChat.setVisibility(View.VISIBLE);
                layoutInviteViaWeChat.setOnClickListener(this);
                if (isProjectMode()) {
                    tvInviteViaWeChatTip.setText(R.string.project_invite_via_wechat_tip);
                } else {
                    tvInviteViaWeChatTip.setText(R.string.org_invite_via_wechat_tip);
                }
            } else {
                layoutInviteViaWeChat.setVisibility(View.GONE);
            }
            // 通过钉钉邀请
            if (DingTalkInviteHelper.isAvailable()) {
                layoutInviteViaDingTalk.setVisibility(View.VISIBLE);
                layoutInviteViaDingTalk.setOnClickListener(this);
                if (isProjectMode()) {
                    tvInviteViaDingTalkTip.setText(R.string.project_invite_via_ding_talk_tip);
                } else {
                    tvInviteViaDingTalkTip.setText(R.string.org_invite_via_ding_talk_tip);
                }
            } else {
                layoutInviteViaDingTalk.setVisibility(View.GONE);
            }
        }
        // 组织信息
        if (isProjectMode()) {
            // 受限时不显示部门，组和通讯录
            if (ProjectLogic.isOrgInviteRestricted(project)) {
                // For a restricted project the department, group and address book entries are
                // hidden, but their listeners below are still attached.
                orgTeamLayout.setVisibility(View.GONE);
                orgGroupLayout.setVisibility(View.GONE);
                layoutOrgAddressBook.setVisibility(View.GONE);
            } else {
                orgTeamLayout.setVisibility(View.VISIBLE);
                orgGroupLayout.setVisibility(View.VISIBLE);
                layoutOrgAddressBook.setVisibility(View.VISIBLE);
            }
            // 搜索
            searchInput.setVisibility(View.VISIBLE);
            // Click listeners for these entries are set only in project mode, which is why the
            // org_team_layout branch of onClick can read project.get_id().
            orgTeamLayout.setOnClickListener(this);
            orgGroupLayout.setOnClickListener(this);
            layoutOrgAddressBook.setOnClickListener(this);
            searchInput.setOnClickListener(this::onSearchInputClick);
        } else {
            // In organization mode the address book entry keeps whatever visibility it already has
            // and gets no listener from this method.
            orgTeamLayout.setVisibility(View.GONE);
            orgGroupLayout.setVisibility(View.GONE);
            searchInput.setVisibility(View.GONE);
        }
        // The content container is made visible at the end of every refresh.
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the direct add-member event, then lets the host navigator open the member search.
     */
    private void onSearchInputClick(View view) {
        // 直接添加成员埋点
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_method, R.string.a_method_direct)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_direct)
                .track(R.string.a_event_add_member);
        callback.openSearch();
    }

    /**
     * Returns true when the role's permissions contain either "organization.post.outer" or
     * "organization.post.member"; a null organization gives false, and the caller must make sure
     * the role is not null.
     */
    private boolean hasInvitePermission() {
        if (organization == null) {
            return false;
        }
        return Arrays.asList(organization.getRole().getPermissions()).contains("organization.post.outer")
                || Arrays.asList(organization.getRole().getPermissions()).contains("organization.post.member");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutInviteViaWeChat:
                // The tracking event fires right after invite returns, even when invite ignored
                // the tap because an earlier invite was still pending.
                invite(this::inviteViaWeChat);
                // 选择微信邀请
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_category, R.string.a_category_wechat)
                        .putProperty(R.string.a_eprop_page, getAddMemberPageRes())
                        .track(R.string.a_event_invite_member_choice);
                break;
            case R.id.layoutInviteViaDingTalk:
                invite(this::inviteViaDingTalk);
                // 选择钉钉邀请
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_category, R.string.a_category_ding_talk)
                        .putProperty(R.string.a_eprop_page, getAddMemberPageRes())
                        .track(R.string.a_event_invite_member_choice);
                break;
            case R.id.org_group_layout:
                // 通过group邀请
                if (callback != null) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_add_member_groupchat)
                            .track(R.string.a_event_add_member);
                    callback.openGroupChats();
                }
                break;
            case R.id.org_team_layout:
                // 选择通过部门添加
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_add_member_department)
                        .track(R.string.a_event_add_member);
                // Always opens the sub-team list for the project with ObjectType.PROJECT, passing
                // null as the first argument.
                InviteSubTeamListActivity.start(activity, null , project.get_id(), organization, ObjectType.PROJECT);
                break;
            case R.id.qr_code_layout:
                // Marks the activity as having triggered an invite, then hands this fragment's own
                // argument bundle to the QR code activity.
                activity.setInviteTriggered(true);
                // 选择二维码邀请
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_qrcode)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_qrcode)
                        .track(R.string.a_event_add_member);
                ActivityNavigator.start((Context) activity, InviteMemberQRCodeActivity.class, getArguments());
                break;
            case R.id.layoutOrgAddressBook:
                callback.openAddressBook();
                break;
            default:
                break;
        }
    }

    private void inviteViaWeChat(User me) {
        if (isProjectMode()) {
            // Uses the application context, so the WeChat call does not depend on this fragment
            // still being attached.
            WeChatInviteHelper.getInstance().inviteToProject(AppComponent.getInstance().getAppContext(), me, project, objectId, objectType);
        } else {
            WeChatInviteHelper.getInstance().inviteToOrganization(AppComponent.getInstance().getAppContext(), me, organization);
        }
    }

    private void inviteViaDingTalk(User me) {
        // DingTalk needs the fragment's context, so the invite is dropped if the fragment has been
        // detached by the time the user arrives; in organization mode it is also skipped when no
        // organization is loaded.
        if (getContext() == null) {
            return;
        }
        if (isProjectMode()) {
            DingTalkInviteHelper.inviteToProject(getContext(), me, project, objectId, objectType);
        } else if (organization != null) {
            DingTalkInviteHelper.inviteToOrganization(getContext(), me, organization);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tracking page value: the space-member page in project mode, the org-member page otherwise.
     */
    private int getAddMemberPageRes() {
        return isProjectMode() ? R.string.a_page_add_space_member : R.string.a_page_add_org_member;
    }

    /**
     * setInviteTriggered runs before the guard, so every tap marks the activity even when it is
     * ignored; only the first tap starts a fetch, whose user is passed to the handler on the main
     * thread.
     */
    private void invite(InvitationHandler handler) {
        activity.setInviteTriggered(true);
        if (inviting) {
            return;
        }
        inviting = true;
        // doOnComplete sits before observeOn, so the flag is cleared on the thread where the
        // source completes; it is cleared only on completion or on error.
        presenter.getCurrentUser()
                .doOnComplete(this::resetInviting)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler::handleInvitation,
                        this::onInviteError);
    }

    private void resetInviting() throws Exception {
        inviting = false;
    }

    /**
     * Clears the flag so the next tap can retry, then lets the presenter handle the error.
     */
    private void onInviteError(Throwable e) throws Exception {
        inviting = false;
        presenter.handleError(e);
    }

    /**
     * Receives the current user fetched by the presenter and starts the platform-specific invite.
     */
    private interface InvitationHandler {
        void handleInvitation(User me);
    }


    /**
     * These view callbacks are left empty; only onOrganizationChanged changes this screen.
     */
    @Override
    public void onMembersLoaded(List<Member> members) {

    }

    @Override
    public void onProjectLoaded(Project project) {

    }

    @Override
    public void onLinkLoaded(String link) {

    }

    @Override
    public void onMemberInvited(Member member) {

    }

    @Override
    public void onInviteFailed(String errorCode, String errorMessage) {

    }

    @Override
    public void onLoadingFinished() {

    }

    private void showQrGuide() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The popup is 192dp wide, and the content is measured at exactly that width with an
        // unspecified height before being shown.
        PointerPopupWindow pw = new PointerPopupWindow(context, DensityUtil.dpToPx(context, 192.0F));
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_project_detail, null);
        TextView guide_content = contentView.findViewById(R.id.guide_content);
        guide_content.setText(context.getResources().getText(GrayscaleSwitch.isEnabled() ? R.string.guide_invite_qrcode_content : R.string.gray_regression_guide_invite_qrcode_content));
        TextView guide_title = contentView.findViewById(R.id.guide_title);
        guide_title.setText(context.getResources().getText(GrayscaleSwitch.isEnabled() ? R.string.guide_invite_qrcode_title : R.string.gray_regression_guide_invite_qrcode_title));
        pw.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        pw.setContentView(contentView);
        pw.setPointerImageDrawable(ThemeUtils.tintDrawable(
                context, ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_active)));
        pw.setAlignMode(PointerPopupWindow.AlignMode.AUTO_OFFSET);
        pw.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(context, 192.0F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Positioning is posted to qrCodeIv so it runs after layout, when the icon's screen
        // position and height are known; a detached fragment has no context and shows nothing.
        qrCodeIv.post(() -> showQrGuideAt(pw, context));
    }

    private void showQrGuideAt(PointerPopupWindow pw, Context context) {
        int[] location = new int[2];
        // The popup's left edge aligns with the icon and its top sits 10dp below the icon's
        // bottom: at density 2 with the icon at y 300 and 120px tall, y is 300 + 120 + 20 = 440.
        qrCodeIv.getLocationOnScreen(location);
        pw.showAtLocation(qrCodeIv, Gravity.NO_GRAVITY, location[0],
                location[1] + qrCodeIv.getHeight() + DensityUtil.dpToPx(context, 10.0F));
        // The popup is animated with a translation of -10dp in pixels, which is -20 at density 2.
        pw.startTranslateAnimation((float) DensityUtil.dpToPx(context, -10.0F));
    }
}
