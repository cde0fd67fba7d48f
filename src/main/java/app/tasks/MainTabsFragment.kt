/*
 * Hosts the main tab screen: a ViewPager of five child list fragments (recent, tasks, events,
 * files, favorites) tied to a TabLayout, plus toolbar search and an add menu. Refreshes flow down
 * to the children. A RefreshEvent only sets needsRefresh, and onResume or a successful create
 * result calls refreshIfNeeded, which fans onRefresh out to the child lists. The add menu starts
 * task, event or file creation with request codes 1021, 1022 and 1024. onActivityResult maps those
 * codes back to a refresh and a snackbar whose action opens the new item.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ActivityNavigator
import app.common.Analytics
import app.rxbus.RxBus
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lanvaza.model.Event
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.common.event.RefreshEvent
import com.lanvaza.lanvaza.event.AddEventActivity
import com.lanvaza.lanvaza.event.EventDetailActivity
import com.lanvaza.lanvaza.search.QuickSearchActivity
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.work.AddFileActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import com.lanvaza.todo.R
import com.lanvaza.util.widget.fragment.ViewCacheFragment
import kotlinx.android.synthetic.main.fragment_main_tabs.*
import menu.MenuAdapter
import menu.MenuItem2
import menu.MenuPopupWindow

class MainTabsFragment : ViewCacheFragment(), SwipeRefreshLayout.OnRefreshListener,
    MenuAdapter.OnMenuItemClickListener {

    /**
     * Set by RefreshEvent and cleared by refreshIfNeeded, so several events arriving before one
     * resume cause a single refresh.
     */
    private var needsRefresh: Boolean = false

    companion object {
        @JvmStatic
        fun create(): MainTabsFragment {
            // The arguments start empty, so with no selected_tab_id entry initView skips the tab
            // pre-selection.
            val bundle = Bundle()

            val fragment = MainTabsFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    fun refreshIfNeeded(refresh: Boolean) {
        // False refreshes only when a refresh event is pending.
        if (refresh || needsRefresh) {
            // The flag is cleared before refreshing, so a RefreshEvent that arrives during
            // onRefresh sets it again instead of being overwritten afterwards.
            needsRefresh = false
            onRefresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_tabs, container, false)
    }

    private var actionMenu: MenuPopupWindow? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView reaches viewPager and tabLayout through the synthetic view accessors, so it
        // must run after onCreateView has inflated the layout.
        initView()
    }

    /**
     * 当界面刷新时触发
     */
    override fun onRefresh() {
        // Only child fragments the manager currently holds are refreshed, and each list type
        // reloads itself.
        for (fragment in childFragmentManager.fragments) {
            if (fragment == null) continue
            when (fragment) {
                is TaskEventListFragment -> {
                    fragment.onRefresh()
                }
                is TaskListFragment -> {
                    fragment.onRefresh()
                }
                is EventListFragment -> {
                    fragment.onRefresh()
                }
                is WorkListFragment -> {
                    fragment.onRefresh()
                }
                is FavoritesFragment -> {

                }
            }
        }
    }

    private fun onRefreshRequested(@Suppress("UNUSED_PARAMETER") event: RefreshEvent) {
        // The child lists refresh when this fragment resumes (refreshIfNeeded).
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // Passing false means the children reload only when a RefreshEvent has set needsRefresh
        // since the last refresh.
        refreshIfNeeded(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        // Events posted on the bus only mark the screen stale here; the reload waits for
        // refreshIfNeeded.
        RxBus.observeOwner(this, RefreshEvent::class.java).subscribe { onRefreshRequested(it) }
    }

    override fun hasExtraToolBarPart(): Boolean {
        return true
    }

    protected override fun onCreateToolBarTitleView(parent: ViewGroup): View? {
        return LayoutInflater.from(activity).inflate(R.layout.view_organization_switch, parent, false)
    }

    protected override fun onBindToolBarTitleView(toolBarTitleView: View) {
        // The cast requires view_organization_switch to have a TextView as its root; any other
        // root throws ClassCastException.
        val titleTv = toolBarTitleView as TextView
        titleTv.setText(R.string.app_name)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        // The search item is shown only when the menu actually contains it; otherwise the menu is
        // passed on unchanged.
        if (searchItem != null) {
            searchItem.isVisible = true
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun initViews2() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                QuickSearchActivity.start(activity!!)
                return true
            }
            R.id.action_add_tab -> {
                showActionMenu(item)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun showActionMenu(target: MenuItem?) {
        // Returns quietly when the fragment is not attached or there is no anchor item. The popup
        // is built on the first tap and reused after that, so its three entries are fixed from
        // then on.
        if (context == null) return

        if (target == null) return
        if (activity == null) return
        if (actionMenu == null) {
            val menus = ArrayList<MenuItem2>()
            // These menuId strings must match the cases in onMenuItemClick, or a tap on that entry
            // does nothing.
            menus.add(MenuItem2("ACTION_TASK", R.drawable.menu_task, getString(R.string.task)))
            menus.add(MenuItem2("ACTION_EVENT", R.drawable.menu_event, getString(R.string.event)))
            menus.add(MenuItem2("ACTION_FILE", R.drawable.menu_cloud_file, getString(R.string.file)))
            actionMenu = MenuPopupWindow(activity!!, menus, this)
        }

        actionMenu?.showAt(target)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // getChildAt returns null when there is no second child, and the safe cast also gives null
        // for a non-TextView, so in both cases the style is left unchanged.
        val view = tab.view as ViewGroup
        // 标题 TextView 是 tab 视图的第二个子 View
        val textView = view.getChildAt(1) as? TextView
        if (textView != null) {
            textView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun initView() {
        val fragments = ArrayList<Fragment>()
        fragments.add(TaskEventListFragment.newInstance())
        fragments.add(TaskListFragment.newInstance())
        fragments.add(EventListFragment.newInstance())
        fragments.add(WorkListFragment.newInstance())
        fragments.add(FavoritesFragment.newInstance())

        val titles: MutableList<String> = ArrayList()
        context?.let {
            titles.add(it.getString(R.string.recent))
            titles.add(it.getString(R.string.task))
            titles.add(it.getString(R.string.event))
            titles.add(it.getString(R.string.file))
            titles.add(it.getString(R.string.favorites))
        }
        // Tab ids in tab order, so an id's index here is the tab index that selectTab receives.
        val setting = arrayOf("recent", "task", "event", "file", "favorite")

        // The page count comes from titles. If context is null, titles stays empty and the pager
        // shows no pages even though five fragments were created.
        viewPager.adapter = TabPagerAdapter(childFragmentManager, fragments, titles)

        // With five pages, a limit of 5 keeps each page's fragment alive once created, so all of
        // them stay in childFragmentManager.fragments for onRefresh.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting or reselecting a tab makes its title bold, and unselecting restores normal
            // weight.
            override fun onTabReselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

        })
        arguments?.getString("selected_tab_id")?.let { selectTabId->
            val index = setting.indexOf(selectTabId)
            // indexOf gives -1 for an unknown id, and getTabAt(-1) returns null, so nothing is
            // selected. Posting defers the selection to a later pass of the UI thread, after
            // setupWithViewPager has built the tabs.
            tabLayout.post { selectTab(index) }
        }
    }

    private fun selectTab(i: Int) {
        val tab = tabLayout.getTabAt(i)
        tab?.select()
    }

    /**
     * 点击 actionMenu 回调
     * @param menu
     * @param positon
     */
    override fun onMenuItemClick(menu: MenuItem2, positon: Int) {
        // The bundle carries is_global=true to the event and file screens; the task screen gets
        // its values through its own helper instead.
        val intent = Bundle()
        intent.putBoolean("is_global", true)
        when (menu.menuId) {
            "ACTION_TASK" -> {
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_mydata)
                    .putResource(R.string.a_eprop_control, R.string.a_control_add_task)
                    .track(R.string.a_event_add)
                // onActivityResult matches request code 1021 to refresh the lists and offer a
                // snackbar link to the new task.
                AddTaskActivity.startFromFragmentWithDefaults(this, null, null, null, "", 1021)
            }
            "ACTION_EVENT" -> {
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_mydata)
                    .putResource(R.string.a_eprop_control, R.string.a_control_add_event)
                    .track(R.string.a_event_add)
                ActivityNavigator.startFragmentForResultWithExtras(this, AddEventActivity::class.java, 1022,
                    intent)
            }
            "ACTION_FILE" -> {
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_mydata)
                    .putResource(R.string.a_eprop_control, R.string.a_control_upload_file)
                    .track(R.string.a_event_add)
                // For code 1024, onActivityResult shows a snackbar for the uploaded files but does
                // not refresh the lists.
                ActivityNavigator.startFragmentForResultWithExtras(this, AddFileActivity::class.java, 1024, intent)
            }
        }
    }

    private fun openEventFromSnackbar(data: Intent?, view: View) {
        // Expects the create screen to return the new Event as a Serializable under data_obj.
        // Request code 202 makes the detail screen's result trigger onRefresh.
        val event = data!!.getSerializableExtra("data_obj") as Event
        val bundle = Bundle()
        bundle.putString("data_obj_id", event.get_id())
        ActivityNavigator.startFragmentForResultWithExtras(this, EventDetailActivity::class.java, 202,
            bundle)
    }

    private fun openTaskFromSnackbar(data: Intent?, view: View) {
        // Same as the event case, with request code 201 for the task detail screen.
        val task = data!!.getSerializableExtra("data_obj") as Task
        val bundle = Bundle()
        bundle.putString("data_obj_id", task.get_id())
        ActivityNavigator.startFragmentForResultWithExtras(this, TaskDetailActivity::class.java, 201,
            bundle)
    }

    private fun openWorkPreview(workList: ArrayList<Work>, view: View) {
        val intent = Bundle()
        // The list is passed as a Serializable under WORK_LIST, and the preview is started without
        // a result, so closing it triggers no refresh.
        intent.putSerializable("WORK_LIST", workList)
        ActivityNavigator.startFragmentWithExtras(this, WorkPreviewActivity::class.java, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 201 and 202 come back from detail screens and refresh for any resultCode; 1021,
        // 1022 and 1024 act only on RESULT_OK. For example, a created event returns 1022 with
        // RESULT_OK, so refreshIfNeeded(true) reloads the children and a snackbar offers to open
        // the event.
        if (requestCode == 202) {
            onRefresh()
        } else if (requestCode == 201) {
            onRefresh()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1022) {
            refreshIfNeeded(true)
            val msg = R.string.event_suc_create
            Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.view) { view -> openEventFromSnackbar(data, view) }
                .show()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1021) {
            refreshIfNeeded(true)
            val msg = R.string.task_suc_create
            Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.view) { view -> openTaskFromSnackbar(data, view) }
                .show()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            // The list is read when the result arrives, so the snackbar action previews exactly
            // the files returned by this result.
            val workList = data!!.getSerializableExtra("data_obj") as ArrayList<Work>
            val msg = R.string.work_suc_create
            Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.view) { view -> openWorkPreview(workList, view) }
                .show()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * getItem and getPageTitle index two separate lists while getCount uses only titles, so both
     * lists need the same length and order.
     */
    inner class TabPagerAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>, private val listTitle: List<String>) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return listTitle.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return listTitle[position]
        }
    }
}
