/*
 * Shows the signed-in user and the current workspace in a personal settings panel, and opens other
 * screens when its rows are tapped. onActivityCreated creates the view model, subscribes to bus
 * events, wires the click handlers in initView, and then calls bindWorkspaces when both workspace
 * arguments are present. bindWorkspaces attaches LiveData observers that set the texts and most of
 * the row visibilities. The workspace can change in three ways: through the bottom-sheet picker
 * (onWorkspaceSelected), through workspace events on the bus, or through another call to
 * bindWorkspaces from outside. Profile edits come back through onActivityResult under request code
 * 8897.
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
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Organization
import com.lanvaza.model.User
import com.lanvaza.model.Workspace
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.account.ProfileActivity
import com.lanvaza.lanvaza.agent.AppSettingAgent
import com.lanvaza.lanvaza.common.event.WorkspacesEvent
import com.lanvaza.lanvaza.home.FeedbackPhoneBottomDialog
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.home.WorkspaceBottomDialogFragment
import com.lanvaza.lanvaza.invite.InviteMembersActivity
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity
import com.lanvaza.lanvaza.member.NewMemberActivity
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity
import com.lanvaza.lanvaza.setting.SettingActivity
import com.lanvaza.lanvaza.setting.applock.ChangeLogActivity
import com.lanvaza.lanvaza.setting.notification.NotifySettingActivity
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent
import com.lanvaza.lanvaza.util.AnalyticsUtil
import com.lanvaza.lanvaza.util.BitmapUtil
import com.lanvaza.lanvaza.util.TransactionUtil
import app.common.AttentionListPresenter
import com.lanvaza.todo.R as TodoR
import com.lanvaza.util.rxbus.LifecycleRxBus
import com.lanvaza.util.widget.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implements the picker's selection callback so it can pass itself to
 * WorkspaceBottomDialogFragment when the organization row is tapped.
 */
class PersonalSettingNavigationFragment : BaseFragment(), WorkspaceBottomDialogFragment.OnWorkspaceSelectedListener {

    /**
     * Stays null until the host calls setListener; while it is null, tapping the scan icon does
     * nothing.
     */
    private var listener: ScanListener? = null

    /**
     * Assigned in onActivityCreated before initView runs. The click handlers read it only when
     * tapped, so they always see it set.
     */
    private lateinit var viewModel: PersonalSettingNavigationViewModel

    /**
     * Applies only to non-personal organizations and decides whether the invite row is shown. A
     * null organization is passed straight to BusinessUtil.
     */
    private fun isBusinessOrganization(organization: Organization?): Boolean {
        return BusinessUtil.hasMemberPostPermission(organization)
    }

    /**
     * Reads the AppSettingAgent flags once, so a later change to those settings does not show or
     * hide these rows until the view is set up again. The address book and invite rows get their
     * visibility from the observers in bindWorkspaces, not here.
     */
    private fun initView() {
        if (AppSettingAgent.getInstance().setting.editAccount) {
            requireView().findViewById<LinearLayout>(R.id.layoutPersonalEdit).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutPersonalEdit).setOnClickListener { _ ->
                AnalyticsUtil.eventBuilder().apply {
                    putResource(TodoR.string.a_eprop_page, R.string.text_personal_setting_navigation_fragment_472)
                    track(R.string.a_event_enter_files_preview)
                }
                // Request code 8897 must match the branch in onActivityResult that reads the
                // edited user back.
                ProfileActivity.startForResult(this@PersonalSettingNavigationFragment, viewModel.getCurrentUser(), 8897)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutPersonalEdit).visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.layAddressBook).setOnClickListener {
            // The id is null if no workspace has been bound yet, and it is passed on as null.
            NewMemberActivity.launch(activity, viewModel.getWorkspace().value?.id)
        }

        AttentionListPresenter.expandTouchArea(requireView().findViewById<TextView>(R.id.tvExternalMemberTip), 100)
        requireView().findViewById<TextView>(R.id.tvExternalMemberTip).setOnClickListener { BridgeWebViewActivity.launch(context, CoreApiFactory.getInstance().getConfig().getExternalMemberTipUrl(), "", false) }

        requireView().findViewById<LinearLayout>(R.id.layoutOrg).setOnClickListener {
            // fragmentManager is null once the fragment is detached, and then the tap does
            // nothing. With no current workspace, the picker receives an empty id, so no entry
            // matches it as selected.
            fragmentManager?.let { manager ->
                val workspaceBottomDialogFragment = WorkspaceBottomDialogFragment.createInstance(viewModel.getWorkspaces(), viewModel.getWorkspace().value?.id
                        ?: "")
                workspaceBottomDialogFragment.setListener(this)
                workspaceBottomDialogFragment.show(manager, "tag_personal_setting_navigation_choose_workspace")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.laySettingNotification).setOnClickListener { _ ->
            AnalyticsUtil.eventBuilder().apply {
                putResource(TodoR.string.a_eprop_page, R.string.text_personal_setting_navigation_fragment_472)
                track(R.string.a_event_open_message)
            }
            TransactionUtil.startActivity(this@PersonalSettingNavigationFragment, NotifySettingActivity::class.java)
        }

        // Only the visibility depends on the flag; the click handler below is set in both cases.
        if (AppSettingAgent.getInstance().setting.showUpgrade) {
            requireView().findViewById<LinearLayout>(R.id.laySettingChangelog).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.laySettingChangelog).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.laySettingChangelog).setOnClickListener { _ ->
            AnalyticsUtil.eventBuilder().apply {
                putResource(TodoR.string.a_eprop_page, R.string.text_personal_setting_navigation_fragment_472)
                track(R.string.a_event_change_followers)
            }
            TransactionUtil.startActivity(this@PersonalSettingNavigationFragment, ChangeLogActivity::class.java)
        }

        if (AppSettingAgent.getInstance().setting.showConsultant) {
            requireView().findViewById<LinearLayout>(R.id.laySettingFeedback).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.laySettingFeedback).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.laySettingFeedback).setOnClickListener { _ ->
            AnalyticsUtil.eventBuilder().apply {
                putResource(TodoR.string.a_eprop_page, R.string.text_personal_setting_navigation_fragment_472)
                track(R.string.a_event_executor_set)
            }
            // fragmentManager is nullable here and is passed to show as it is.
            FeedbackPhoneBottomDialog().show(fragmentManager, "feedback_tag")
        }

        requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).setOnClickListener { _ ->
            AnalyticsUtil.eventBuilder().apply {
                putResource(R.string.a_eprop_app, R.string.a_control_send_again)
                putResource(TodoR.string.a_eprop_page, R.string.text_personal_setting_navigation_fragment_476)
                track(R.string.a_event_begin_add_subscribe)
            }
            // The organization comes from the current workspace and is null if none is bound or
            // the workspace has no org.
            InviteMembersActivity.launch(requireActivity(), R.string.text_personal_setting_navigation_fragment_45f, organization = viewModel.getWorkspace().value?.org)
        }

        requireView().findViewById<ImageView>(R.id.imgSetting).setOnClickListener { _ ->
            AnalyticsUtil.eventBuilder().track(R.string.a_event_open_reset_password_setting)
            TransactionUtil.startActivityForResult(this@PersonalSettingNavigationFragment, SettingActivity::class.java, 2002)
        }

        requireView().findViewById<ImageView>(R.id.imgScan).setOnClickListener {
            listener?.onScanRequested()
        }
    }

    override fun onWorkspaceSelected(workspace: Workspace, index: Int) {
        workspace.apply {
            // The action runs 300 ms after selection. If the fragment is detached by then, the
            // create-organization entry does nothing.
            Handler().postDelayed({
                // This id marks the picker's "create organization" entry rather than a real
                // workspace, so it opens the create screen instead of switching.
                if (this.id == "flag_create_new_organization") {
                    context?.let { CreateOrgActivity.gotoCreateOrgActivity(it) }
                } else {
                    // The view model switches first so the observers update the header. The host
                    // is told only when it is a HomeActivity; otherwise only the view model
                    // changes.
                    viewModel.switchWorkspace(this)
                    (activity as? HomeActivity)?.onWorkspaceSwitched()
                }
            }, 300L)
        }
    }

    /**
     * Can be called at any time; passing null stops scan requests from reaching the old listener.
     */
    fun setListener(listener: ScanListener?) {
        this.listener = listener
    }

    /**
     * Each call replaces the observers set by the previous one, all tied to this fragment's lifecycle. They
     * are removed when it is destroyed.
     */
    fun bindWorkspaces(currentWorkspace: Workspace, workspaces: List<Workspace>) {
        // Stores the list and the current workspace first, so the observers attached below get the
        // new value when they start.
        viewModel.setWorkspaces(currentWorkspace, workspaces)
        // Removing before observing keeps repeated calls from stacking duplicate observers that
        // would each write to the same views.
        viewModel.getWorkspace().removeObservers(this)
        viewModel.getWorkspace().observe(this) { workspace ->
            requireView().findViewById<TextView>(R.id.tvOrgName).text = if (workspace.isTestOrg) workspace.name + getString(R.string.label_personal_setting_navigation_fragment_13c7) else workspace.name
            // When the workspace has no org, none of the labels or rows below change, so they keep
            // the state from the previous emission.
            workspace.org?.apply {
                if (OrganizationLogic.isPersonalOrganization(this)) {
                    requireView().findViewById<TextView>(R.id.tvLabelPersonal).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvLabelOrg).visibility = View.GONE
                    // The address book row is hidden here for personal organizations, but the
                    // hasMemberFeature observer also sets it, so whichever observer emits last
                    // decides.
                    requireView().findViewById<LinearLayout>(R.id.layAddressBook).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).visibility = View.GONE

                    // A personal workspace that is the only one has nothing to switch to, so a
                    // create-organization placeholder replaces the picker. For example, size 1
                    // shows the placeholder; size 3 shows the picker row.
                    if (viewModel.getWorkspaces().size == 1) {
                        requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.layoutOrg).visibility = View.GONE

                        // Set again on every emission, replacing the previous listener; it does
                        // nothing if the fragment has no context.
                        requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).setOnClickListener { _ ->
                            context?.let { CreateOrgActivity.gotoCreateOrgActivity(it) }
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.layoutOrg).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.imgCreateOrgPlaceholder).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutOrg).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvLabelOrg).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvLabelPersonal).visibility = View.GONE
                    // A non-personal organization shows the invite row only when BusinessUtil
                    // grants member post permission.
                    if (isBusinessOrganization(workspace.org)) {
                        requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.layInviteFriend).visibility = View.GONE
                    }
                }
            }
        }

        viewModel.getUserData().removeObservers(this)
        viewModel.getUserData().observe(this) { user ->
            user?.apply {
                requireView().findViewById<TextView>(R.id.tvName).text = this.name
                BitmapUtil.loadAvatar(this.avatarUrl, requireView().findViewById(R.id.imgAvatar))
            }
        }

        viewModel.getHasMemberFeature().removeObservers(this)
        viewModel.getHasMemberFeature().observe(this) { hasMemberFeature ->
            if (hasMemberFeature) {
                requireView().findViewById<LinearLayout>(R.id.layAddressBook).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layAddressBook).visibility = View.GONE
            }
        }

        viewModel.getShowExternalMemberTip().removeObservers(this)
        viewModel.getShowExternalMemberTip().observe(this) {
            // A null value is treated as false and hides the tip.
            requireView().findViewById<TextView>(R.id.tvExternalMemberTip).visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the activity.
        viewModel = ViewModelProviders.of(this)[PersonalSettingNavigationViewModel::class.java]
        val currentWorkspace = arguments?.getSerializable("current_workspace_extra") as? Workspace
        // The as? cast checks only that the value is a List; the element type is not checked at
        // runtime.
        val allWorkspace = arguments?.getSerializable("all_workspace_extra") as? List<Workspace>
        subscribeEvents()
        initView()
        // If either argument is missing, no observers are attached until the host calls
        // bindWorkspaces itself.
        if (currentWorkspace != null && allWorkspace != null) {
            bindWorkspaces(currentWorkspace, allWorkspace)
        }
    }

    /**
     * Inflated without attaching; the container attaches the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.layout_share_container, container, false)

    private fun subscribeEvents() {
        // Delivered on the main thread. Events with a null workspace list are dropped, so the
        // current list stays as it is.
        LifecycleRxBus.observe(this, WorkspacesEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { workspacesEvent ->
                    if (workspacesEvent.workSpaces != null) {
                        viewModel.updateWorkspaces(workspacesEvent.workSpaces, workspacesEvent.currentSpaceId)
                    }
                }

        // There is no observeOn here, so refreshWorkspace runs on whatever thread posted the
        // event. Events without an organization id are ignored.
        LifecycleRxBus.observe(this, RefreshWorkspaceEvent::class.java)
                .subscribe { refreshWorkspaceEvent ->
                    val organizationId = refreshWorkspaceEvent.organizationId
                    if (organizationId != null) {
                        viewModel.refreshWorkspace(organizationId)
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without an intent, are dropped before the request code is
        // checked.
        if (resultCode == Activity.RESULT_OK && null != data) {
            when (requestCode) {
                8897 -> {
                    (data.getSerializableExtra("data_obj") as User?)?.apply {
                        viewModel.updateUser(this)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host to handle the scan icon; this fragment only forwards the tap.
     */
    interface ScanListener {
        fun onScanRequested()
    }
}
