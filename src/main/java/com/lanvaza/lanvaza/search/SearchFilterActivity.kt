/*
 * Lets the user edit a search filter: a SearchCondition and an ObjectType arrive as serializable
 * extras, and the adapter's callbacks change the condition in place. On save, the whole condition
 * is sent back as the activity result. Toggle callbacks flip the title, content and activity
 * text-range flags. Add callbacks open SearchFilterItemActivity with the current list under
 * request codes 2333 to 2336, and remove callbacks delete one entry. Lists returned by the picker
 * replace the matching list, and then the adapter rebuilds its rows. onCreate must run before any
 * callback, because it initialises the lateinit condition and adapter.
 */
package com.lanvaza.lanvaza.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchFilterAdapter
import com.lanvaza.domain.ObjectType
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.search.tql.SearchCondition
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

class SearchFilterActivity : BaseActivity() {

    /**
     * Changed in place by every callback and returned whole by confirmSearch, so no separate copy
     * of the user's choices exists.
     */
    private lateinit var searchCondition: SearchCondition
    private lateinit var objectType: ObjectType

    private lateinit var viewAdapter: SearchFilterAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    companion object Launcher {
        /**
         * Both parameters are nullable, but onCreate casts the extras to non-null types, so
         * callers need to pass real values. The caller gets the edited condition back in its own
         * onActivityResult under request code 2333.
         */
        fun start(activity: Activity, condition: SearchCondition?, type: ObjectType?) {
            val intent = Intent(activity, SearchFilterActivity::class.java)
            intent.putExtra("searchCondition", condition)
            intent.putExtra("searchType", type)
            activity.startActivityForResult(intent, 2333)
        }
    }

    /**
     * Writes the result under the same "searchCondition" key that start uses for input. Example:
     * if all three flags are false, all three become true; if any one flag is true, the flags stay
     * as they are.
     */
    private fun confirmSearch() {
        /// 空的时候默认是选中所有
        if (!searchCondition.textRange.isTitle && !searchCondition.textRange.isActivity && !searchCondition.textRange.isContent) {
            searchCondition.textRange.isTitle = true
            searchCondition.textRange.isActivity = true
            searchCondition.textRange.isContent = true
        }

        val intent = Intent()
        intent.putExtra("searchCondition", searchCondition)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * The picker is expected to answer with the chosen list under "item_list". The requestCode
     * decides which list onActivityResult replaces.
     */
    private fun openItemPicker(list: List<Any>, requestCode: Int) {
        SearchFilterItemActivity.start(this, list, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick leaves the condition untouched. Each code maps to the list opened in
        // onFilterChanged: 2333 for projects, 2334 for creators, 2335 for executors and 2336 for
        // followers. The returned list replaces the old one entirely rather than being merged into
        // it.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2333 -> {
                    searchCondition.projectList = data?.getSerializableExtra("item_list") as List<Project>
                }
                2334 -> {
                    searchCondition.creatorList = data?.getSerializableExtra("item_list") as List<Member>
                }
                2335 -> {
                    searchCondition.executorList = data?.getSerializableExtra("item_list") as List<Member>
                }
                2336 -> {
                    searchCondition.followerList = data?.getSerializableExtra("item_list") as List<Member>
                }
            }
            // The rows are built from the condition, so a full refresh follows any list swap.
            viewAdapter.notifyDataSetChanged()
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_filter_activity)

        // These keys match the ones written by start.
        this.searchCondition = intent.getSerializableExtra("searchCondition") as SearchCondition
        this.objectType = intent.getSerializableExtra("searchType") as ObjectType

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.filter_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(com.lanvaza.todo.R.drawable.ic_cross)
        }

        viewManager = LinearLayoutManager(this)
        val listener = object : SearchFilterAdapter.OnFilterChangeListener {
            // Flag toggles and deletions change the condition without calling notifyDataSetChanged
            // here; only picker results trigger a refresh in this activity.
            override fun onFilterChanged(tag: Any?, changeState: SearchFilterChangeState) {
                when (changeState) {
                    SearchFilterChangeState.CHANGE_TITLE -> {
                        searchCondition.textRange.run {
                            isTitle = !searchCondition.textRange.isTitle
                        }
                    }
                    SearchFilterChangeState.CHANGE_CONTENT -> {
                        searchCondition.textRange.run {
                            isContent = !searchCondition.textRange.isContent
                        }
                    }
                    SearchFilterChangeState.CHANGE_ACTIVITY -> {

                        searchCondition.textRange.run {
                            isActivity = !searchCondition.textRange.isActivity
                        }
                    }
                    SearchFilterChangeState.ADD_PROJECT -> {
                        openItemPicker(
                            searchCondition.projectList,
                            2333
                        )
                    }
                    SearchFilterChangeState.ADD_FOLLOWER -> {
                        openItemPicker(
                            searchCondition.followerList,
                            2336
                        )
                    }
                    SearchFilterChangeState.ADD_CREATOR -> {
                        openItemPicker(
                            searchCondition.creatorList,
                            2334
                        )
                    }
                    SearchFilterChangeState.ADD_EXECUTOR -> {
                        openItemPicker(
                            searchCondition.executorList,
                            2335
                        )
                    }
                    // The adapter has to pass the row's Member as tag, because the cast fails on
                    // any other type or on null.
                    SearchFilterChangeState.DEC_CREATOR -> {
                        searchCondition.deleteCreator(tag as Member)
                    }
                    SearchFilterChangeState.DEC_EXECUTOR -> {
                        searchCondition.deleteExecutor(tag as Member)
                    }
                    SearchFilterChangeState.DEC_FOLLOWER -> {
                        searchCondition.deleteFollower(tag as Member)
                    }
                    SearchFilterChangeState.DEC_PROJECT -> {
                        // The tag for project rows must be a Project, unlike the three member
                        // cases above.
                        searchCondition.deleteProject(tag as Project)
                    }
                }
            }
        }

        this.viewAdapter = SearchFilterAdapter(this, this.searchCondition, listener, this.objectType)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // use a linear layout manager
            layoutManager = viewManager
            adapter = viewAdapter
            // The sticky headers take their header ids from the same adapter, so the group
            // boundaries match the divider rule below.
            addItemDecoration(StickyHeaderDecoration(viewAdapter))
            // The provider returns true, which hides the divider, only when the row is not the
            // last one and the next row has a different header id. Example with 5 rows: position 4
            // keeps its divider because it is the final row, while position 2 loses its divider if
            // rows 2 and 3 have different headers.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@SearchFilterActivity)
                    .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .marginResId(com.lanvaza.account.R.dimen.tb_space_zero, com.lanvaza.account.R.dimen.tb_space_zero)
                    // divider is hidden on the last item of each header group
                    .visibilityProvider { position, parent ->
                        position != (viewAdapter.itemCount - 1) &&
                            viewAdapter.getHeaderId(position + 1) != viewAdapter.getHeaderId(position)
                    }
                    .build()
            )


        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_filter_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home finishes without calling setResult, so the caller gets no condition back. Save calls
     * setResult before finish, because finish alone delivers no data.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.action_save -> {
                confirmSearch()
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
