/*
 * Screen for choosing which project members a reminder notifies. onCreate sets up a filterable
 * list and asks CustomFieldListPresenter to load members for the project id. The showMembers
 * callback fills the adapter and preselects the members passed in the "reminder_members" extra.
 * Each change to the selection re-checks the Done item, which is enabled only when at least one
 * member is selected. Done returns the selection under the same "reminder_members" key with
 * RESULT_OK.
 */
package com.lanvaza.lanvaza.customfield

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.common.ActivityNavigator
import app.project.ui.CustomFieldListPresenter
import app.project.ui.MemberListView

import com.lanvaza.model.Member
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.task.MemberSelectAdapter

import kotlinx.android.synthetic.main.activity_combine_or_move.*

class ProjectReminderMemberActivity : BaseActivity(), MemberListView, MemberSelectAdapter.SelectionChangeListener {

    private lateinit var presenter: CustomFieldListPresenter
    private lateinit var adapter: MemberSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_combine_or_move)

        val projectId = intent.getStringExtra("project_id").toString()

        // The adapter is created here before the presenter starts loading, because showMembers
        // uses the lateinit adapter.
        initView()
        presenter = CustomFieldListPresenter(projectId, this)
        presenter.loadCustomFields()
    }

    private fun initView() {
        setToolbar(toolbar)
        toolbar.setTitle(R.string.setting_reminder_hint)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.itemAnimator = DefaultItemAnimator()
        adapter = MemberSelectAdapter(this, false)
        recycler_view.adapter = adapter

        search_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Each edit filters the list again with the whole current query.
                adapter.applyFilter(s.toString())
            }
        })
    }

    override fun onSelectionChanged() {
        // Rebuilding the menu keeps the Done item's state in step with the selection.
        invalidateOptionsMenu()
    }

    override fun showMembers(members: List<Member>) {
        // The ids come from the members chosen earlier; for two such members this is a list of
        // their two _id values. When the extra is missing or is not a List, null is passed.
        val remindedMembers = intent.getSerializableExtra("reminder_members") as? List<Member>

        val ids = if (remindedMembers != null) {
            ArrayList<String>(remindedMembers.size).also {
                for (member in remindedMembers) {
                    it.add(member._id)
                }
            }
        } else null

        adapter.setMembers(members, ids)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done_active, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_done -> {
            val intent = Intent()
            // The selection goes back to ProjectReminderActivity.onActivityResult under
            // "reminder_members".
            val excludes = adapter.selectedMembers
            intent.putExtra("reminder_members", excludes)
            setResult(RESULT_OK, intent)
            finish()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.menu_done)
        if (menuItem != null) {
            val members = adapter.selectedMembers
            // Done stays disabled until at least one member is selected.
            menuItem.isEnabled = members.isNotEmpty()
            menuItem.setIcon(
                if (members.isEmpty()) {
                    R.drawable.ic_done_inactive
                } else {
                    R.drawable.ic_done_active
                }
            )
        }
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        fun start(
            context: Context,
            projectId: String,
            reminderMembers: List<Member>,
            requestCode: Int
        ) {
            val extras = Bundle()
            extras.putString("project_id", projectId)
            // The cast requires callers to pass the members as an ArrayList so the list can be
            // stored as a Serializable extra.
            extras.putSerializable("reminder_members", reminderMembers as ArrayList<*>)
            ActivityNavigator.startForResult(
                context,
                ProjectReminderMemberActivity::class.java,
                requestCode,
                extras
            )
        }
    }
}
