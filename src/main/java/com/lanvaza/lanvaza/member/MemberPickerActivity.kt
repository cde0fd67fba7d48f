/*
 * Lets the user pick members of a team or a group and returns the selection to the calling screen.
 * The companion launchers pack the extras, and initData unpacks them to build the first list
 * fragment. Picking a team pushes a nested team fragment onto the back stack. The chosen items and
 * their count live in SelectedMembersViewModel, which the fragments and this activity share. Both
 * the toolbar item and the add menu item read the latest count and list from it when clicked, then
 * either close with RESULT_OK or step back one level.
 */
package com.lanvaza.lanvaza.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import app.util.toFlowable
import unnamed.getViewModel
import io.reactivex.BackpressureStrategy
import kotlinx.android.synthetic.main.activity_member_picker.*
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding2.view.RxMenuItem

class MemberPickerActivity : BaseActivity(), MemberPickerFragment.OnItemClickListener {
    /**
     * Kept so the selectedCount observer can toggle it; it stays null until onCreateOptionsMenu
     * inflates the menu.
     */
    private var menuItem: MenuItem? = null
    private lateinit var selectViewModel: SelectedMembersViewModel
    /**
     * Only set on the "team_type" path, and reused by onTeamPicked when it opens a nested team
     * list.
     */
    private var organizationId: String? = null
    /**
     * The executor, creator and showInviteItem values are read once in initData and passed to
     * every fragment this activity creates.
     */
    private var executor: Member? = null
    private var creator: Member? = null
    private var showInviteItem = false

    fun createViewModel(): SelectedMembersViewModel {
        return getViewModel(SelectedMembersViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_picker)
        setToolbar(toolbar)
        selectViewModel = createViewModel()
        initData()
        // The add item is enabled only while the count is non-zero.
        selectViewModel.selectedCount.observe(this) { setMenuItemState(it) }

        // withLatestFrom drops clicks until both view model streams have emitted once; after that,
        // each click pairs with the newest count and list.
        toolbar.itemClicks()
            .toFlowable(BackpressureStrategy.LATEST)
            .withLatestFrom(
                selectViewModel.selectedCount.toFlowable(this),
                selectViewModel.selectedItems.toFlowable(this)
            ) { _, changeStatus, list -> onSelectFinished(changeStatus, list) }
            .subscribe()
    }

    private fun initData() {
        val objectType = intent.getStringExtra("objectType")
        executor = intent.getSerializableExtra("data_executor") as? Member
        creator = intent.getSerializableExtra("data_creator") as? Member
        // A missing or mistyped extra falls back to an empty list, so the view model is always
        // seeded with a list.
        val list = intent.getSerializableExtra("data_select_list") as? List<Any> ?: listOf()
        showInviteItem = intent.getBooleanExtra("data_show_invite_item", false)

        // If objectType is unknown or the "object" extra has the wrong type, the result is null
        // and no fragment is shown.
        val memberListFragment: MemberPickerFragment? = when (objectType) {
            "team_group" -> {
                val group = intent.getSerializableExtra("object") as? Group
                val projectId = intent.getStringExtra("project_id")
                group?.let {
                    MemberPickerFragment.newGroupInstance(projectId, it, executor, creator, showInviteItem)
                }
            }
            "team_type" -> {
                val team = intent.getSerializableExtra("object") as? Team
                organizationId = intent.getStringExtra("organization_id")
                team?.let {
                    MemberPickerFragment.newTeamInstance(it, organizationId, executor, creator, showInviteItem)
                }
            }
            else -> null
        }
        // The commit may run after state is saved without throwing, but the transaction can then
        // be lost on restore.
        memberListFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, it)
                .commitAllowingStateLoss()
        }

        // Seeds the shared selection with the caller's preselected items, so existing picks show
        // as chosen.
        selectViewModel.setSelectedItems(list)
    }

    /**
     * Added to the back stack, so onSelectFinished pops back to the previous list instead of
     * returning a result.
     */
    override fun onTeamPicked(team: Team) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, MemberPickerFragment.newTeamInstance(
                team, organizationId, executor, creator, showInviteItem
            ))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Returns the current selection tagged as an invite action. Only an ArrayList selection is
     * carried; any other list type yields a null extra.
     */
    override fun onInvite() {
        val intent = Intent().apply {
            putExtra("action", "invite")
            putExtra("data_select_list", selectViewModel.selectedItems.value as? ArrayList<*>)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_member_select, menu)
        menuItem = menu.findItem(R.id.menu_add)
        // Starts disabled, because selectedCount may have emitted before the menu existed.
        menuItem?.isEnabled = false
        menuItem?.let {
            RxMenuItem.clicks(it)
                .toFlowable(BackpressureStrategy.LATEST)
                .withLatestFrom(
                    selectViewModel.selectedCount.toFlowable(this),
                    selectViewModel.selectedItems.toFlowable(this)
                ) { _, changeStatus, list -> onSelectDone(changeStatus, list) }
                .subscribe()
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Always closes with a result, whatever the back stack depth, unlike onSelectFinished.
     */
    private fun onSelectDone(changeStatus: Int, list: List<*>): Boolean {
        val intent = Intent().apply {
            putExtra("data_select_list", list as? ArrayList<*>)
            putExtra("changeStatus", changeStatus)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        return true
    }

    // Only the outermost picker delivers a result; a nested one just returns to the previous page
    private fun onSelectFinished(changeStatus: Int, list: List<*>): Boolean {
        // For example, after one onTeamPicked call the count is 1, so the click only returns to
        // the group list.
        if (supportFragmentManager.backStackEntryCount != 0) {
            onBackPressed()
        } else {
            val intent = Intent().apply {
                putExtra("data_select_list", list as? ArrayList<*>)
                putExtra("changeStatus", changeStatus)
            }
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
        return true
    }

    private fun setMenuItemState(number: Int?) {
        // A null count counts as 0: 3 enables the item, while 0 or null disables it.
        menuItem?.isEnabled = (number ?: 0) != 0
    }

    companion object {
        @JvmStatic
        fun openForTeam(activity: Activity, team: Team, organizationId: String?,
                        selected: List<Any>?, isSetTeam: Boolean,
                        executor: Member?, creator: Member?, requestCode: Int) {
            // The extra keys must match what initData reads. "team_type" selects newTeamInstance,
            // and selected is carried only if it is an ArrayList.
            val intent = Intent(activity, MemberPickerActivity::class.java)
                .putExtra("object", team)
                .putExtra("organization_id", organizationId)
                .putExtra("objectType", "team_type")
                .putExtra("data_show_invite_item", isSetTeam)
                .putExtra("data_executor", executor)
                .putExtra("data_creator", creator)
                .putExtra("data_select_list", selected as? ArrayList<*>)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun openForGroup(activity: Activity, projectId: String?, group: Group,
                         selected: List<Any>?, isSetTeam: Boolean,
                         executor: Member?, creator: Member?, requestCode: Int) {
            // Same as openForTeam but for the "team_group" path, which reads project_id instead of
            // organization_id.
            val intent = Intent(activity, MemberPickerActivity::class.java)
                .putExtra("object", group)
                .putExtra("project_id", projectId)
                .putExtra("objectType", "team_group")
                .putExtra("data_executor", executor)
                .putExtra("data_creator", creator)
                .putExtra("data_show_invite_item", isSetTeam)
                .putExtra("data_select_list", selected as? ArrayList<*>)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
