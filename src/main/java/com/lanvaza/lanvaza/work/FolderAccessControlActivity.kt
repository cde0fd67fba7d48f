/*
 * Shows and edits who can see a folder: the screen reads a Collection plus project and
 * organization ids from its launch intent, builds a member list with sticky headers, and hands the
 * collection to FolderAccessControlViewModel. The view model's live values drive the UI, with the
 * access level switching between the "all members" empty view and the member list, configurability
 * enabling the switch, and lock causes filling the hint banner. User actions go back the other
 * way: the switch, the per-member delete menu and the add-member result each call into the view
 * model, some only after a confirmation dialog. Every analytics event carries the organization and
 * project ids taken from the intent.
 */
package com.lanvaza.lanvaza.work

import app.activity.comment.FolderMemberAdapter
import app.common.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.FolderAccessLevelType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Collection
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.work.FolderAccessControlViewModel.AccessPrivilegeOwner
import com.lanvaza.lanvaza.work.FolderAccessControlViewModel.OperationStatus
import com.lanvaza.todo.R
import com.lanvaza.logic.UserLogic
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import unnamed.getViewModel
import unnamed.toFlowable

class FolderAccessControlActivity : BaseActivity(),
    FolderMemberAdapter.MemberViewHolder.OnMemberClickListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    companion object {

        /**
         * Launches the screen; the extra keys here must stay equal to the ones read back in
         * initView, and projectId or orgId may be null, which getStringExtra then returns as null.
         */
        @JvmStatic
        fun start(context: Context, collection: Collection, projectId: String?, orgId: String?) {
            val intent = Intent(context, FolderAccessControlActivity::class.java)
            intent.putExtra("collection", collection)
            intent.putExtra("projectId", projectId)
            intent.putExtra("orgId", orgId)
            context.startActivity(intent)
        }
    }

    /**
     * The lateinit fields are all assigned in initView, which onCreate calls after setContentView;
     * touching any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FolderAccessControlViewModel
    private lateinit var collection: Collection
    private lateinit var hintBannerTv: TextView
    private lateinit var emptyTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var switchBar: Switch
    private lateinit var folderHeaderPublicStatusTv: TextView
    private lateinit var confirmDialog: MaterialDialog
    private lateinit var operationMaterialDialog: MaterialDialog
    private lateinit var folderAccessControlAdapter: FolderMemberAdapter
    /**
     * Set by onMemberSelected and read by onClick, so the delete menu only works after a member
     * has been selected.
     */
    private lateinit var operationMember: AccessPrivilegeOwner
    /**
     * Both ids are used only to tag analytics events and may be null.
     */
    private var projectId: String? = null
    private var orgId: String? = null

    /**
     * Must run after setContentView because every findViewById here targets the layout chosen in
     * onCreate; all observers are registered before initCollection hands the collection to the
     * view model.
     */
    private fun initView(): Unit {
        intent.getSerializableExtra("data_obj")
        // The cast throws if no Collection is stored under this key; start always stores one.
        collection = intent.getSerializableExtra("collection") as Collection
        projectId = intent.getStringExtra("projectId")
        orgId = intent.getStringExtra("orgId")
        hintBannerTv = findViewById(R.id.hint_banner_tv)
        emptyTv = findViewById(R.id.empty_tv)
        recyclerView = findViewById(R.id.recycler_view)
        switchBar = findViewById(R.id.switch_bar)
        switchBar.setOnCheckedChangeListener(this)
        folderHeaderPublicStatusTv = findViewById(R.id.folder_header_public_status_tv)
        // The adapter starts empty and is filled later by the owners observer through
        // replaceMembers.
        val list: ArrayList<AccessPrivilegeOwner> = arrayListOf()
        folderAccessControlAdapter = FolderMemberAdapter(
            this, list,
            UserLogic().savedUserId, collection.isConfigurable(), this
        )
        recyclerView.adapter = folderAccessControlAdapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // One decoration instance is both drawn on the list and watched by DataChangeObserver, so
        // each full adapter refresh clears the headers it has cached.
        StickyHeaderDecoration(folderAccessControlAdapter).let {
            folderAccessControlAdapter.registerAdapterDataObserver(DataChangeObserver(it))
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.addItemDecoration(it)
        }
        recyclerView.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_margin_content, com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().build()
        )
        viewModel = getViewModel(FolderAccessControlViewModel::class.java)
        // A null value is ignored; true enables the switch and shows the inheritance hint, while
        // false only disables the switch and leaves the banner as it was.
        viewModel.configurable.observe(this, {
            if (it != null) {
                switchBar.isEnabled = it
                if (it) {
                    hintBannerTv.visibility = View.VISIBLE
                    hintBannerTv.text = getString(R.string.children_folder_inherit_visible_status)
                }
            }
        })
        // Only the two lock causes show the banner, and any other value leaves it untouched; the
        // text for each cause depends on the grayscale feature flag.
        viewModel.causeOfUnchangeableAccessLevel.observe(this, {
            if (it == FolderAccessControlViewModel.CauseOfUnchangeableAccessLevel.LOCKED_BY_ANCESTOR) {
                hintBannerTv.visibility = View.VISIBLE
                hintBannerTv.text = getString(
                    if (GrayscaleFeatures.isAlwaysAllowed())
                        R.string.parent_folder_inherit_share_status
                    else
                        R.string.parent_folder_not_public
                )
            } else if (it == FolderAccessControlViewModel.CauseOfUnchangeableAccessLevel.LOCKED_BY_DESCENDANTS) {
                hintBannerTv.visibility = View.VISIBLE
                hintBannerTv.text = getString(
                    if (GrayscaleFeatures.isAlwaysAllowed())
                        R.string.child_folder_inherit_share_status
                    else
                        R.string.subfolder_has_public_status
                )
            }
        })
        // ALL hides the list behind the empty text and checks the switch, PRIVILEGE_OWNERS shows
        // the list and unchecks it. Setting isChecked here fires onCheckedChanged, which skips it
        // because the switch is not being pressed.
        viewModel.accessLevel.observe(this, {
            if (it == FolderAccessLevelType.ALL) {
                emptyTv.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                switchBar.isChecked = true
                folderHeaderPublicStatusTv.text =
                    getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.invite_members_folder_all_members_visible else R.string.tech_folder_all_members_visible)
            } else if (it == FolderAccessLevelType.PRIVILEGE_OWNERS) {
                recyclerView.visibility = View.VISIBLE
                emptyTv.visibility = View.GONE
                folderHeaderPublicStatusTv.text =
                    getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.invite_members_folder_only_collaborators_visible else R.string.tech_folder_only_collaborators_visible)
                switchBar.isChecked = false
            }
        })
        viewModel.owners.observe(this, {
            folderAccessControlAdapter.replaceMembers(it)
        })

        // Any status other than START, null included, dismisses the progress bar.
        viewModel.operationStatus.observe(this, Observer {
            if (it == OperationStatus.START) {
                showProgressBar()
            } else {
                dismissProgressBar()
            }
        })
        viewModel.initCollection(collection)
    }

    /**
     * Logs that the dialog was shown, then asks for confirmation; only the positive button removes
     * the owner through the view model, and cancelling leaves the member list as it is.
     */
    private fun showRemoveMemberDialog(operationMember: AccessPrivilegeOwner) {
        Analytics.newEvent().put(R.string.a_eprop_organization_id, orgId)
            .put(R.string.a_eprop_project_id, projectId)
            .putResource(R.string.a_eprop_method, R.string.a_method_menu)
            .putResource(R.string.a_eprop_page, R.string.a_page_folder_privileges_settings)
            .track(R.string.a_event_dialog_delete_folder_member)
        // Each call builds a new dialog and overwrites confirmDialog, the same field the switch
        // confirmation uses.
        confirmDialog = MaterialDialog.Builder(this)
            .content(R.string.content_folder_disappear_for_you_while_remove).positiveColorRes(R.color.tb_color_grey_85)
            .positiveText(R.string.confirm)
            .negativeColorRes(R.color.tb_color_grey_50)
            .negativeText(com.lanvaza.account.R.string.cancel).cancelable(true).onPositive { _, _ ->
                Analytics.newEvent().put(R.string.a_eprop_organization_id, orgId)
                    .put(R.string.a_eprop_project_id, projectId)
                    .putResource(R.string.a_eprop_method, R.string.a_method_menu)
                    .putResource(R.string.a_eprop_page, R.string.a_page_folder_privileges_settings)
                    .track(R.string.a_event_click_relieve_folder_member_nondirect)
                viewModel.removeOwner(operationMember)
            }.show()
    }


    /*点击每个项目成员*/
    @SuppressLint("InflateParams")
    override fun onMemberSelected(operationMember: AccessPrivilegeOwner) {

        // Stored so that onClick can later pass this same member to showRemoveMemberDialog.
        this.operationMember = operationMember
        val inflater = getLayoutInflater()
        // Inflated with a null parent because the dialog hosts it as its custom view, which is why
        // InflateParams is suppressed.
        val containerLayout = inflater.inflate(R.layout.core_book_manage_item_menu, null)
        val deleteBookTv = containerLayout.findViewById<View>(R.id.delete_book_menu)
        deleteBookTv.setOnClickListener(this)
        operationMaterialDialog = MaterialDialog.Builder(this)
            .customView(containerLayout, false)
            .build()
        operationMaterialDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 matches the request code passed to InviteFolderVisibleActivity.start. The members
        // are updated only when the result reports a change.
        if (resultCode == Activity.RESULT_OK && requestCode == 200 && data != null) {
            val bundle = data.extras
            if (bundle != null) {
                // The cast throws if selected_members is missing, since null cannot be cast to the
                // non-null UserCollectionData type.
                val userCollectionData =
                    bundle.getSerializable("selected_members") as UserCollectionData
                val isChange = bundle.getBoolean("selected_is_change")
                if (isChange) viewModel.updateCollectionFollowers(userCollectionData)
            }
        }
    }

    /**
     * Acts only on user presses or a null source, so programmatic isChecked changes from the
     * accessLevel observer and the dialog callbacks fall through. Turning on needs confirmation,
     * turning off toggles at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null || buttonView.isPressed) {
            if (isChecked) {
                Analytics.newEvent().put(R.string.a_eprop_organization_id, orgId)
                    .put(R.string.a_eprop_project_id, projectId)
                    .putResource(R.string.a_eprop_page, R.string.a_page_folder_privileges_settings)
                    .putResource(R.string.a_eprop_method, R.string.a_method_menu)
                    .putResource(R.string.a_eprop_category, R.string.a_category_on).track(R.string.a_event_dialog_convert_folder_member_type)
                // Pressing the negative button or cancelling puts the switch back to off; that
                // change is not a press, so it does not re-enter this method. Only the positive
                // button toggles the access level.
                confirmDialog = MaterialDialog.Builder(this).content(
                    if (GrayscaleFeatures.isAlwaysAllowed())
                        R.string.content_folder_visible_for_all_members
                    else
                        R.string.tech_content_folder_visible_for_all_members
                ).positiveColorRes(R.color.tb_color_grey_85)
                    .positiveText(R.string.confirm)
                    .negativeColorRes(R.color.tb_color_grey_50).negativeText(com.lanvaza.account.R.string.cancel)
                    .cancelable(true).onNegative { _, _ -> buttonView?.isChecked = false }
                    .cancelListener { buttonView?.isChecked = false }
                    .onPositive { _, _ -> viewModel.toggleAccessLevel() }.show()
            } else {
                Analytics.newEvent().put(R.string.a_eprop_organization_id, orgId)
                    .put(R.string.a_eprop_project_id, projectId)
                    .putResource(R.string.a_eprop_page, R.string.a_page_folder_privileges_settings)
                    .putResource(R.string.a_eprop_method, R.string.a_method_menu)
                    .putResource(R.string.a_eprop_category, R.string.a_category_off)
                    .track(R.string.a_event_dialog_convert_folder_member_type)
                // Switching off calls the view model straight away with no confirmation dialog.
                viewModel.toggleAccessLevel()
            }
        }
    }

    override fun onClick(v: View?) {
        // The click can only come from the menu view built in onMemberSelected, so operationMember
        // and operationMaterialDialog are already set here.
        if (v != null && v.id == R.id.delete_book_menu) {
            // The confirmation opens first, then the menu dialog is closed if it is still showing.
            showRemoveMemberDialog(operationMember)
            if (operationMaterialDialog.isShowing) {
                operationMaterialDialog.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout follows the grayscale flag, and initView must come after this call because it
        // looks up views in whichever layout was set.
        setContentView(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.work_activity_folder_access_control else R.layout.work_activity_tech_folder_access_control)
        setSupportActionBar(findViewById(com.google.android.gms.R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.core_invite_custom_folder)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        initView()
    }

    /**
     * Each time the menu is created, canConfigure is subscribed through toFlowable(this), and the
     * add-member item is shown only while its latest value is true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.work_folder_visible_access_control, menu)
        val filterAddMembersItem = menu.findItem(R.id.iv_add_member)
        viewModel.canConfigure.toFlowable(this).doOnNext {
            filterAddMembersItem.isVisible = it
        }.subscribe()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity; super is still called for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        } else if (item.itemId == R.id.iv_add_member) {
            Analytics.newEvent().put(R.string.a_eprop_organization_id, orgId)
                .put(R.string.a_eprop_project_id, projectId)
                .putResource(R.string.a_eprop_page, R.string.a_page_folder_privileges_settings)
                .putResource(R.string.a_eprop_method, R.string.a_method_menu)
                .track(R.string.a_event_add_folder_member_non)
            // Request code 200 must stay equal to the value checked in onActivityResult, or
            // returned member selections are ignored.
            InviteFolderVisibleActivity.start(this, viewModel.collection, 200, projectId, orgId)
        }
        return super.onOptionsItemSelected(item)
    }
}
