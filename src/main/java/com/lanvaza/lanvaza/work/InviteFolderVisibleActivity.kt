/*
 * Lets the user choose which members may see a folder, then returns the choice to the screen that
 * started it. The list adapter starts with the folder's current involvers, the folder's creator
 * and the saved current user. The ViewModel later replaces that list with fetched collection data,
 * and typing in the search box swaps in search results. Row taps update a running change sum that
 * enables the Done item. Done sends "selected_members" and "selected_is_change" back with
 * RESULT_OK.
 */
package com.lanvaza.lanvaza.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.logic.UserLogic
import com.lanvaza.model.Collection
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.invite.InviteMembersActivity
import app.common.Analytics
import com.lanvaza.todo.R
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.activity.comment.FollowerPickerAdapter
import unnamed.getViewModel

class InviteFolderVisibleActivity : BaseActivity(), FollowerPickerAdapter.OnFollowerPickerListener {
    private lateinit var viewModel: InviteVisibleMemberViewModel

    private lateinit var collection: Collection
    private lateinit var etSearch: EditText
    private lateinit var recyclerView: RecyclerView

    private lateinit var memberAdapter: FollowerPickerAdapter

    /**
     * Starts at zero, so the Done item is disabled and "selected_is_change" is false until a net
     * change exists.
     */
    private var selectedCount = 0

    private var doneMenuItem: MenuItem? = null

    private var projectId: String? = null
    private var orgId: String? = null

    /**
     * Returns without doing anything when the folder has no project id. The project comes from
     * viewModel.project, so it is null if loadProject has not emitted yet. This screen then
     * finishes without setting its own result.
     */
    private fun openInviteMembers() {
        val folder = collection
        folder.get_projectId() ?: return

        val project = viewModel.project.value
        InviteMembersActivity.launch(this, R.string.text_skitch_fragment_43a, project)
        finish()
    }

    /**
     * The change flag is false when toggles cancel out: tapping member X on (+h) and then off
     * again (-h) leaves 0.
     */
    private fun finishWithSelection() {
        val resultBundle = Bundle()
        resultBundle.putSerializable("selected_members", memberAdapter.toUserCollectionData())
        resultBundle.putSerializable("selected_is_change", selectedCount != 0)

        val data = Intent()
        data.putExtras(resultBundle)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun initView() {
        intent.getSerializableExtra("data_obj")
        // Throws if the "collection" extra is missing, so this screen must be opened through
        // start().
        collection = intent.getSerializableExtra("collection") as Collection
        projectId = intent.getStringExtra("projectId")
        orgId = intent.getStringExtra("orgId")

        val emptyTv = findViewById<TextView>(R.id.empty_tv)
        etSearch = findViewById(R.id.etSearch)
        recyclerView = findViewById(R.id.recycler_view)

        viewModel = getViewModel(InviteVisibleMemberViewModel::class.java)

        val initialMembers = collection.involvers
        // The creator and current user are passed as Member objects with only their id set.
        memberAdapter = FollowerPickerAdapter(this, initialMembers, this,
                Member().apply { set_id(collection.get_creatorId()) },
                Member().apply { set_id(UserLogic().savedUserId) }, true)
        recyclerView.adapter = memberAdapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val stickyHeaderDecoration = StickyHeaderDecoration(memberAdapter)
        // The observer is given the sticky-header decoration, so changes to the adapter's data
        // reach it.
        memberAdapter.registerAdapterDataObserver(DataChangeObserver(stickyHeaderDecoration))
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(stickyHeaderDecoration)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .showLastDivider().build())

        etSearch.addTextChangedListener(object : TextWatcher {
            // Holds the last trimmed keyword so the same query is not sent twice. For example,
            // "ann" followed by "ann " trims to "ann" and does not search again.
            private var lastText = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val keyword = s.toString().trim()
                // An empty keyword clears the search in the adapter without a request. Because
                // lastText becomes "", typing the same keyword again searches again.
                if (keyword.isEmpty()) {
                    memberAdapter.clearSearch()
                } else if (lastText != keyword) {
                    viewModel.searchMembers(collection.get_id(), keyword)
                }
                lastText = keyword
            }
        })
        viewModel.searchResults.observe(this, Observer { onMembersChanged(it) })

        viewModel.operationStatus.observe(this, Observer { onOperationStatusChanged(it) })

        // Started before collectionData is observed. The fetch is asynchronous, and LiveData hands
        // a new observer its latest value, so no result is lost.
        viewModel.loadCollection(collection)
        viewModel.collectionData.observe(this, Observer { onCollectionDataChanged(it) })
    }

    private fun applyCollectionData(data: UserCollectionData?) {
        data ?: return

        // Sets originFollowers to the folder's current involvers before the adapter receives
        // data.all.
        data.originFollowers = collection.involvers
        memberAdapter.setMembers(data.all)
    }

    private fun updateDoneMenuItem() {
        doneMenuItem?.isEnabled = selectedCount != 0
    }

    override fun onItemClick(position: Int) {
        // Only Member, Team and Group rows add their id's hash. Any other row adds 0 and leaves
        // the sum unchanged.
        val enrollmentCode = when (val memberItem = memberAdapter.getItem(position)) {
            is Member -> memberItem.get_id().hashCode()
            is Team -> memberItem.get_id().hashCode()
            is Group -> memberItem.get_id().hashCode()
            else -> 0
        }
        // Running sum of toggled ids' hashes; non-zero means the selection differs from the initial one.
        if (memberAdapter.selectedMutable.contains(memberAdapter.getItem(position))) {
            selectedCount += enrollmentCode
        } else {
            selectedCount -= enrollmentCode
        }
        updateDoneMenuItem()
    }

    override fun onAddMoreClick() {
        openInviteMembers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout depends on whether GrayscaleAgent is enabled.
        setContentView(if (GrayscaleAgent.isEnabled()) R.layout.activity_webview_login else R.layout.fragment_task_table)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.let {
            it.title = getString(R.string.exception_discussion_not_found)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Must run after setContentView, because initView looks up views from that layout.
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done_active, menu)
        // Kept so updateDoneMenuItem can toggle it. Until the menu is created it is null, and
        // updates are skipped.
        doneMenuItem = menu.findItem(R.id.menu_done)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } else if (item.itemId == R.id.menu_done) {
            val clickEvent = Analytics.newEvent()
            clickEvent.put(R.string.a_eprop_organization_id, orgId)
            clickEvent.put(R.string.a_eprop_project_id, projectId)
            clickEvent.putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
            clickEvent.putResource(R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
            clickEvent.track(R.string.a_event_added_link)
            // Disabling the item before finishing stops a second tap from tracking the event again
            // and setting the result again.
            item.isEnabled = false
            finishWithSelection()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onMembersChanged(members: List<Member>) {
        memberAdapter.setSearchResults(members)
    }

    /**
     * Any status other than START, including null, hides the progress bar.
     */
    private fun onOperationStatusChanged(status: InviteVisibleMemberViewModel.OperationStatus?) {
        if (status == InviteVisibleMemberViewModel.OperationStatus.START) {
            showProgressBar()
        } else {
            dismissProgressBar()
        }
    }

    private fun onCollectionDataChanged(data: UserCollectionData?) {
        applyCollectionData(data)
    }

    companion object {
        /**
         * The extra keys must match the ones initView reads. The caller receives the result bundle
         * under requestCodeVisibleMember.
         */
        fun start(activity: Activity, collection: Collection, requestCodeVisibleMember: Int, projectId: String?, orgId: String?) {
            val intent = Intent(activity, InviteFolderVisibleActivity::class.java)
            intent.putExtra("collection", collection)
            intent.putExtra("projectId", projectId)
            intent.putExtra("orgId", orgId)
            activity.startActivityForResult(intent, requestCodeVisibleMember)
        }
    }
}
