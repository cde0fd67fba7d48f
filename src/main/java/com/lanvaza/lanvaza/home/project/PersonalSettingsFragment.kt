/*
 * Drives the personal settings side panel. On activity creation it gets a WorkspaceViewModel,
 * reads the current workspace and workspace list from its arguments, subscribes to workspace
 * events on RxBus and wires the click handlers. When both arguments are present, it then binds the
 * view model's LiveData to the views. Workspace, user, member-feature and admin-state changes flow
 * from the view model into small bind methods that only set text and toggle visibility. Clicks log
 * analytics events and open other screens, or hand a scan request to an outside OnScanListener. A
 * choice in the workspace selection sheet comes back through onWorkspaceSelected and, after a
 * short delay, either switches the view model's workspace or opens organization creation.
 */
package com.lanvaza.lanvaza.home.project

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.common.ActivityNavigator
import app.common.Analytics
import app.common.ImageUtils
import app.common.AttentionListPresenter
import app.notification3.DefaultAppSettingProvider
import app.rxbus.RxBus
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Organization
import com.lanvaza.model.User
import com.lanvaza.model.Workspace
import com.lanvaza.lanvaza.R.id
import com.lanvaza.lanvaza.account.ProfileActivity
import com.lanvaza.lanvaza.common.event.WorkspaceListEvent
import com.lanvaza.lanvaza.home.FeedbackPhoneBottomDialog
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.home.WorkspaceSelectSheet
import com.lanvaza.lanvaza.invite.InviteMembersActivity
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity
import com.lanvaza.lanvaza.member.NewMemberActivity
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity
import com.lanvaza.lanvaza.setting.SettingActivity
import com.lanvaza.lanvaza.setting.applock.ChangeLogActivity
import com.lanvaza.lanvaza.setting.notification.NotifySettingActivity
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent
import com.lanvaza.todo.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment

/**
 * Also serves as the WorkspaceSelectSheet listener, so the sheet opened by showWorkspaceChooser
 * reports its choice back to this fragment.
 */
class PersonalSettingsFragment : BaseCommonFragment(), WorkspaceSelectSheet.OnWorkspaceSelectedListener {

    /**
     * Set from outside through setListener; while it is null, a scan click does nothing.
     */
    private var listener: OnScanListener? = null
    /**
     * Assigned in onActivityCreated; every event handler, click handler and bind method reads it
     * and assumes that step has already run.
     */
    private lateinit var viewModel: WorkspaceViewModel


    /**
     * The answer decides whether the invite row is shown for organizations that are not personal.
     */
    private fun canInviteMembers(organization: Organization?): Boolean {
        return ProjectTitleResolver.instance.hasMemberPostPermission(organization)
    }

    /**
     * A null state counts as false, so the tip stays hidden until the admin state is known to be
     * true.
     */
    private fun updateExternalTip(visible: Boolean?) {
        requireView().findViewById<TextView>(R.id.tvExternalMemberTip).visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /**
     * Sets the name, with a suffix string for test organizations, then picks the layout by
     * organization type; when workspace.org is null only the name changes.
     */
    private fun bindWorkspace(workspace: Workspace) {
        requireView().findViewById<TextView>(R.id.tvOrgName).text =
                if (workspace.isTestOrg) workspace.name + getString(R.string.label_personal_settings_fragment_14de)
                else workspace.name
        workspace.org?.let {
            if (OrganizationLogic.isPersonalOrganization(it)) {
                requireView().findViewById<TextView>(R.id.tvLabelPersonal).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvLabelOrg).visibility = View.GONE
                // 通讯录下掉
                requireView().findViewById<LinearLayout>(R.id.layAddressBook).visibility = View.GONE
                // 邀请好友下掉
                requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).visibility = View.GONE
                // If a personal organization is the only workspace, a placeholder that opens
                // organization creation replaces the workspace switcher; with two or more
                // workspaces the switcher row is shown instead.
                if (viewModel.getWorkspaces().size == 1) {
                    requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layoutOrg).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).setOnClickListener { openCreateOrg(it) }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.layoutOrg).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).visibility = View.GONE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvLabelOrg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvLabelPersonal).visibility = View.GONE
                // Invite row visibility is recomputed on every bind, so switching to an
                // organization without member-post permission hides it again.
                if (canInviteMembers(workspace.org)) {
                    requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The view argument is unused; the context check skips navigation while the fragment is
     * detached.
     */
    private fun openCreateOrg(view: View) {
        context?.let { CreateOrgActivity.gotoCreateOrgActivity(it) }
    }

    /**
     * A null user leaves the previous name and avatar on screen.
     */
    private fun bindUser(user: User?) {
        user?.let {
            requireView().findViewById<TextView>(R.id.tvName).text = it.name
            ImageUtils.displayImage2(it.avatarUrl, requireView().findViewById(R.id.imgAvatar))
        }
    }

    private fun updateAddressBook(hasMemberFeature: Boolean) {
        if (hasMemberFeature) {
            requireView().findViewById<LinearLayout>(R.id.layAddressBook).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layAddressBook).visibility = View.GONE
        }
    }

    /**
     * Both subscriptions are tied to this fragment as owner; workspace list events are moved to
     * the main thread before they reach the view model.
     */
    private fun observeEvents() {
        RxBus.observeOwner(this, WorkspaceListEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { onWorkspacesChanged(it) }
        RxBus.observeOwner(this, RefreshWorkspaceEvent::class.java)
                .subscribe { onRefreshWorkspace(it) }
    }

    /**
     * Events without a workspace list are ignored; otherwise the list and the event's name go to
     * selectWorkspace.
     */
    private fun onWorkspacesChanged(event: WorkspaceListEvent) {
        if (event.workspaces != null) {
            viewModel.selectWorkspace(event.workspaces, event.name)
        }
    }

    /**
     * Reloads only when the event carries an organization id.
     */
    private fun onRefreshWorkspace(event: RefreshWorkspaceEvent) {
        event.organizationId?.let {
            viewModel.loadOrganization(it)
        }
    }

    private fun openProfile(view: View) {
        // 点击我的回调
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_personal_settings_fragment_474).track(R.string.a_event_enter_my_settings)
        // Request code 8897 is matched in onActivityResult, where the returned user replaces the
        // current one.
        ProfileActivity.startForResult(this, viewModel.getUserId(), 8897)
    }

    /**
     * Passes a null workspace id if no current workspace has been set yet.
     */
    private fun openAddressBook(view: View) {
        // 点击通讯录的回调
        NewMemberActivity.start(activity, viewModel.getCurrentWorkspace().value?.id)
    }

    /**
     * Opens the tbUrl from the core API configuration in BridgeWebViewActivity, with an empty
     * string and false as the remaining arguments.
     */
    private fun openExternalTip(view: View) {
        BridgeWebViewActivity.launchWithOptions(
                context,
                CoreApiFactory.getInstance().apiConfig.tbUrl,
                "",
                false
        )
    }

    /**
     * Shows the sheet only while a fragment manager is available; an unset current workspace is
     * passed as an empty id.
     */
    private fun showWorkspaceChooser(view: View) {
        fragmentManager?.let {
            WorkspaceSelectSheet.create(viewModel.getWorkspaces(), viewModel.getCurrentWorkspace().value?.id ?: "").apply {
                setListener(this@PersonalSettingsFragment)
            }.show(it, "tag_personal_setting_navigation_choose_workspace")
        }

    }

    /**
     * The notification, changelog and feedback handlers all tag their analytics event with the
     * same page resource before they open their screen.
     */
    private fun openNotifySetting(view: View) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_personal_settings_fragment_474).track(R.string.a_event_open_notice_setting)
        ActivityNavigator.startFragmentActivity(this, NotifySettingActivity::class.java)
    }

    private fun openChangeLog(view: View) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_personal_settings_fragment_474).track(R.string.a_event_check_update_info)
        ActivityNavigator.startFragmentActivity(this, ChangeLogActivity::class.java)
    }

    private fun openFeedback(view: View) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_personal_settings_fragment_474).track(R.string.a_event_feedback)
        FeedbackPhoneBottomDialog().show(parentFragmentManager, "feedback_tag")
    }

    private fun inviteMembers(view: View) {
        // 邀请好友点击事件
        Analytics.newEvent()
                .putResource(R.string.a_eprop_control, R.string.a_control_side_bar)
                .putResource(R.string.a_eprop_page, R.string.text_personal_settings_fragment_478).track(R.string.a_event_begin_member_invite)
        // The current workspace's organization is passed on; it is null if no workspace has been
        // bound.
        InviteMembersActivity.launch(requireActivity(), R.string.text_personal_settings_fragment_461, organization = viewModel.getCurrentWorkspace().value?.org)
    }

    private fun openSetting(view: View) {
        Analytics.newEvent().track(R.string.a_event_open_settings)
        // Request code 2002 has no branch in onActivityResult, so this fragment takes no action on
        // a result from settings.
        ActivityNavigator.startFragmentForResult(this, SettingActivity::class.java, 2002)
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun onScanClicked(view: View) {
        listener?.onScanRequested()
    }

    /**
     * A workspace whose id is the flag_create_new_organization marker opens organization creation
     * instead of being switched to; a real switch also closes the drawers when the host is
     * HomeActivity.
     */
    private fun switchWorkspace(workspace: Workspace) {
        if (workspace.id == "flag_create_new_organization") {
            CreateOrgActivity.gotoCreateOrgActivity(requireContext())
        } else {
            viewModel.switchWorkspace(workspace)
            (activity as? HomeActivity)?.closeDrawers()
        }
    }

    /**
     * Reads the app-wide setting flags once: the account-edit, changelog and feedback rows are
     * shown only when their flag is on, and the account-edit row gets its click handler only in
     * that case.
     */
    private fun initView() {
        if (DefaultAppSettingProvider.getInstance().setting.editAccount) {
            requireView().findViewById<LinearLayout>(R.id.layoutPersonalEdit).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutPersonalEdit).setOnClickListener { openProfile(it) }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutPersonalEdit).visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.layAddressBook).setOnClickListener { openAddressBook(it) }

        // Widens the tap area of the external-member tip by 100 before its click handler is
        // attached.
        AttentionListPresenter.expandTouchArea(requireView().findViewById<TextView>(R.id.tvExternalMemberTip), 100)
        requireView().findViewById<TextView>(R.id.tvExternalMemberTip).setOnClickListener { openExternalTip(it) }
        requireView().findViewById<LinearLayout>(R.id.layoutOrg).setOnClickListener { showWorkspaceChooser(it) }
        requireView().findViewById<LinearLayout>(R.id.laySettingNotification).setOnClickListener { openNotifySetting(it) }
        if (DefaultAppSettingProvider.getInstance().setting.showUpgrade) {
            requireView().findViewById<LinearLayout>(R.id.laySettingChangelog).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.laySettingChangelog).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.laySettingChangelog).setOnClickListener { openChangeLog(it) }
        if (DefaultAppSettingProvider.getInstance().setting.showConsultant) {
            requireView().findViewById<LinearLayout>(R.id.laySettingFeedback).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.laySettingFeedback).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.laySettingFeedback).setOnClickListener { openFeedback(it) }
        requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).setOnClickListener { inviteMembers(it) }
        requireView().findViewById<ImageView>(R.id.imgSetting).setOnClickListener { openSetting(it) }
        requireView().findViewById<ImageView>(R.id.imgScan).setOnClickListener { onScanClicked(it) }
    }

    /**
     * Public so a host can bind workspaces after creation, but it needs viewModel, so it must not
     * run before onActivityCreated. Each call adds new observers with this fragment as owner, so
     * calling it twice binds each LiveData twice.
     */
    fun bindWorkspaces(currentWorkspace: Workspace, workspaces: List<Workspace>) {
        viewModel.init(currentWorkspace, workspaces)
        viewModel.getCurrentWorkspace().observe(this) { workspace ->
            bindWorkspace(workspace)
        }
        viewModel.getCurrentUser().observe(this) { user ->
            bindUser(user)
        }
        viewModel.getMembersFeatureEnabled().observe(this) { hasMemberFeature ->
            updateAddressBook(hasMemberFeature)
        }
        viewModel.getAdminState().observe(this) { state ->
            updateExternalTip(state)
        }
    }

    /**
     * The position is unused; the switch is deferred by 300 ms on the looper of the calling
     * thread.
     */
    override fun onWorkspaceSelected(workspace: Workspace, i: Int) {
        Handler().postDelayed({ switchWorkspace(workspace) }, 300)
    }

    fun setListener(listener: OnScanListener?) {
        this.listener = listener
    }

    /**
     * Order matters: viewModel must exist before observeEvents and initView, whose handlers read
     * it. bindWorkspaces runs only when both arguments are present with the expected types;
     * otherwise the views stay unbound until a host calls it.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        viewModel = ViewModelProviders.of(this).get(WorkspaceViewModel::class.java)
        val workspace = arguments?.getSerializable("current_workspace_extra") as? Workspace
        val workspaceList = arguments?.getSerializable("all_workspace_extra") as? List<Workspace>
        observeEvents()
        initView()
        if (workspace != null && workspaceList != null) {
            bindWorkspaces(workspace, workspaceList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only successful results that carry data are handled, and only request 8897 from
        // openProfile; a missing data_obj leaves the user unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            when (requestCode) {
                8897 -> {
                    (intent.getSerializableExtra("data_obj") as User?)?.let {
                        viewModel.setCurrentUser(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching; all later view lookups go through requireView.
        return inflater.inflate(R.layout.personal_setting_navigation_fragment, container, false)
    }

    /**
     * Implemented by the host, which is notified when the scan icon is tapped.
     */
    interface OnScanListener {
        fun onScanRequested()
    }

    companion object
}
