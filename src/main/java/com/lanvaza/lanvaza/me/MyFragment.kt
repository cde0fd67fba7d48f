/*
 * Hosts a personal home tab with five child pages (recent, tasks, events, files, favorites) in a
 * ViewPager with tabs, and a toolbar add menu for creating a task, event or file. Each creation
 * screen returns through onActivityResult, which refreshes the pages and shows a snackbar with a
 * "view" action that opens the new item. onRefresh passes a refresh to each attached child page
 * that has a handler for it. An UpdateEvent on the bus refreshes at once when the fragment is
 * resumed; otherwise refreshPending postpones it to onResume. onCreate subscribes to the bus, and
 * onActivityCreated builds the pager and can select a starting tab from the "selected_tab_id"
 * argument.
 */
package com.lanvaza.lanvaza.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lanvaza.model.Event
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.UpdateEvent
import com.lanvaza.lanvaza.event.AddEventActivity
import com.lanvaza.lanvaza.event.EventDetailActivity
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import app.common.Analytics
import com.lanvaza.lanvaza.util.TransactionUtil
import com.lanvaza.lanvaza.work.AddFileActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import com.lanvaza.todo.R as TodoR
import com.lanvaza.util.rxbus.LifecycleRxBus
import menu.MenuAdapter
import menu.MenuItem2
import menu.MenuPopupWindow
import com.lanvaza.util.widget.fragment.HomeHostFragment

class MyFragment : HomeHostFragment(), SwipeRefreshLayout.OnRefreshListener, MenuAdapter.OnMenuItemClickListener {

    /**
     * Created on the first add tap and reused for later taps.
     */
    private var actionSheet: MenuPopupWindow? = null
    /**
     * Several UpdateEvents that arrive while the fragment is not resumed collapse into one refresh
     * in onResume.
     */
    private var refreshPending = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because initView uses requireView, and the view already exists at this point.
        initView()
    }

    /**
     * Codes 1021, 1022 and 1024 come from onMenuItemClick for task, event and file creation. Codes
     * 201 and 202 come from the detail screens opened by the snackbars, and those two refresh
     * whatever the result code is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (202 == requestCode) {
            onRefresh()
        } else if (201 == requestCode) {
            onRefresh()
        } else if (Activity.RESULT_OK == resultCode && 1022 == requestCode) {
            refresh(true)
            val coordinatorLayout: CoordinatorLayout = requireView().findViewById(R.id.coordinatorLayout)
            Snackbar.make(coordinatorLayout, R.string.add_event_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.view) {
                        // The created Event is read from "data_obj" only when the snackbar action
                        // is tapped, and only its _id is passed on.
                        val event = data!!.getSerializableExtra("data_obj") as Event
                        val bundle = Bundle().apply {
                            putString("data_obj_id", event._id)
                        }
                        // Uses 202 so that returning from the event detail screen triggers a
                        // refresh.
                        TransactionUtil.startActivityForResult(this@MyFragment, EventDetailActivity::class.java, 202, bundle)
                    }
                    .show()
        } else if (Activity.RESULT_OK == resultCode && 1021 == requestCode) {
            refresh(true)
            val coordinatorLayout: CoordinatorLayout = requireView().findViewById(R.id.coordinatorLayout)
            Snackbar.make(coordinatorLayout, R.string.add_task_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.view) {
                        val task = data!!.getSerializableExtra("data_obj") as Task
                        val bundle = Bundle().apply {
                            putString("data_obj_id", task._id)
                        }
                        // Uses 201 so that returning from the task detail screen triggers a
                        // refresh.
                        TransactionUtil.startActivityForResult(this@MyFragment, TaskDetailActivity::class.java, 201, bundle)
                    }
                    .show()
        } else if (Activity.RESULT_OK == resultCode && 1024 == requestCode) {
            // The file branch reads the uploaded list right away and does not refresh the pages,
            // unlike the task and event branches.
            val works: ArrayList<Work> = data!!.getSerializableExtra("data_obj") as ArrayList<Work>
            val coordinatorLayout: CoordinatorLayout = requireView().findViewById(R.id.coordinatorLayout)
            Snackbar.make(coordinatorLayout, R.string.upload_file_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.view) {
                        val bundle = Bundle().apply {
                            putSerializable("WORK_LIST", works)
                        }
                        TransactionUtil.startActivity(this@MyFragment, WorkPreviewActivity::class.java, bundle)
                    }
                    .show()
        }
        // Super is called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        (toolBarTitleView as TextView).setText(R.string.my_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // If the fragment is resumed it refreshes now; otherwise only the flag is set, and
        // onResume does the refresh later.
        LifecycleRxBus.observe(this, UpdateEvent::class.java).subscribe {
            if (isResumed) {
                onRefresh()
            } else {
                refreshPending = true
            }
        }
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View {
        return LayoutInflater.from(activity).inflate(R.layout.item_title_text, parent, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both ids open the same add popup and mark the item as handled.
            R.id.action_menu_add, R.id.add -> {
                showAddMenu(item)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Makes the add item visible each time the menu is prepared, if it exists.
        menu.findItem(R.id.add)?.isVisible = true
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRefresh() {
        // Only fragments the child manager currently holds are visited. Pages that have not been
        // created yet are skipped, and the favorites branch does nothing, so that page is never
        // refreshed here.
        childFragmentManager.fragments.forEach { fragment ->
            fragment?.also {
                if (it is RecentFragment) {
                    it.onRefresh()
                } else if (it is MyTaskFragment) {
                    it.onRefresh()
                } else if (it is MyEventFragment) {
                    it.onRefresh()
                } else if (it is MyWorkFragment) {
                    it.onRefresh()
                } else if (it is MyFavoritesFragment) {
                }
            }
        }
    }

    /**
     * Passing false does nothing.
     */
    fun refresh(isNeedToRefresh: Boolean) {
        if (isNeedToRefresh) {
            onRefresh()
        }
    }

    override fun hasExtraToolBarPart(): Boolean {
        return true
    }

    override fun onHomeTabReselected() {
    }

    override fun onResume() {
        super.onResume()
        if (refreshPending) {
            // The flag is cleared before refreshing, so one pending event causes exactly one
            // refresh.
            refreshPending = false
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        // The page order here must match listTitle and the tabs key array: index 0 is recent, 1
        // task, 2 event, 3 file and 4 favorites.
        val fragments = arrayListOf<Fragment>().apply {
            val recent = RecentFragment.newInstance()
            add(recent)
            add(MyTaskFragment.newInstance())
            add(MyEventFragment.newInstance())
            add(MyWorkFragment.newInstance())
            val myFavoritesFragment = MyFavoritesFragment.newInstance()
            add(myFavoritesFragment)
        }
        // With a null context this list stays empty, and because getCount uses the title count,
        // the pager then shows no pages.
        val listTitle = arrayListOf<String>().apply {
            val ctx: Context? = context
            if (ctx != null) {
                add(ctx.getString(R.string.recent))
                add(ctx.getString(R.string.task))
                add(ctx.getString(R.string.event))
                add(ctx.getString(R.string.file))
                add(ctx.getString(R.string.favorites))
            }
        }


        // Keys accepted in the "selected_tab_id" argument; each key's index is its page position,
        // for example "event" is position 2.
        val tabs = arrayOf("recent", "task", "event", "file", "favorite")
        val viewPager: ViewPager = requireView().findViewById(R.id.viewPager)
        val tabLayout: TabLayout = requireView().findViewById(R.id.tabLayout)
        viewPager.adapter = FragmentTitlePagerAdapter(childFragmentManager, fragments, listTitle)
        // With five pages, a limit of 5 keeps every page alive once it is created, so onRefresh
        // can reach all of them.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                setTabTextBold(tab, true)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabTextBold(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTextBold(tab, false)
            }
        })
        // newInstance does not set this key, so a caller has to add it to the arguments. An
        // unknown key gives an index of -1, getTabAt returns null for it, and no tab is selected.
        val selectTabId = arguments?.getString("selected_tab_id")
        if (selectTabId != null) {
            val position = tabs.indexOf(selectTabId)
            // Posted so that the selection runs on a later main-thread pass, after
            // setupWithViewPager has filled in the tabs.
            tabLayout.post {
                tabLayout.getTabAt(position)?.select()
            }
        }

    }

    private fun showAddMenu(item: MenuItem?) {
        // Returns without showing anything if the context, the anchor item or the activity is
        // missing.
        context ?: return
        val anchor = item ?: return
        val activity = activity ?: return

        if (actionSheet == null) {
            val list = arrayListOf<MenuItem2>().apply {
                add(MenuItem2("ACTION_TASK", R.drawable.ic_menu_task, getString(R.string.task)))
                add(MenuItem2("ACTION_EVENT", R.drawable.ic_menu_event, getString(R.string.event)))
                add(MenuItem2("ACTION_FILE", R.drawable.ic_menu_work, getString(R.string.file)))
            }
            // Passing this as the listener sends taps to onMenuItemClick, which matches on the ids
            // set above.
            actionSheet = MenuPopupWindow(activity, list, this)
        }
        actionSheet?.showAt(anchor)
    }

    private fun setTabTextBold(tab: TabLayout.Tab, isBold: Boolean) {
        // Expects the tab's text view at child index 1; if a different view is there, the safe
        // cast leaves the tab unchanged.
        val viewGroup = tab.view as ViewGroup
        val view = viewGroup.getChildAt(1)
        (view as? TextView)?.typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onMenuItemClick(menu: MenuItem2, position: Int) {
        val data = Bundle().apply {
            // "is_global" goes to event and file creation only. Tasks start through
            // AddTaskActivity.startForResultFromFragment with their own arguments.
            putBoolean("is_global", true)
        }
        // The ids matched here must equal the ones given to MenuItem2 in showAddMenu.
        when (menu.menuId) {
            "ACTION_EVENT" -> {
                Analytics.newEvent().apply {
                    putResource(TodoR.string.a_eprop_page, R.string.a_page_mycenter)
                    putResource(R.string.a_eprop_type, R.string.a_type_event)
                    track(R.string.a_event_create)
                }
                // Request code 1022 matches the event branch in onActivityResult.
                TransactionUtil.startActivityForResult(this, AddEventActivity::class.java, 1022, data)
            }

            "ACTION_TASK" -> {
                Analytics.newEvent().apply {
                    putResource(TodoR.string.a_eprop_page, R.string.a_page_mycenter)
                    putResource(R.string.a_eprop_type, R.string.a_type_task)
                    track(R.string.a_event_create)
                }
                // Request code 1021 matches the task branch in onActivityResult.
                AddTaskActivity.startForResultFromFragment(this, null, null, null, "", null, null, 1021)
            }

            "ACTION_FILE" -> {
                Analytics.newEvent().apply {
                    putResource(TodoR.string.a_eprop_page, R.string.a_page_mycenter)
                    putResource(R.string.a_eprop_type, R.string.a_type_file)
                    track(R.string.a_event_create)
                }
                // Request code 1024 matches the file branch in onActivityResult, which expects a
                // list of Work back under "data_obj".
                TransactionUtil.startActivityForResult(this, AddFileActivity::class.java, 1024, data)
            }
            else -> {
            }
        }
    }

    /**
     * The page count comes from the title list rather than the fragment list, so the two lists
     * must stay the same length.
     */
    inner class FragmentTitlePagerAdapter(
            fm: FragmentManager,
            fragmentList: List<Fragment>,
            private val listTitle: List<String>) : FragmentPagerAdapter(fm) {

        private val fragments: List<Fragment> = fragmentList

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = listTitle.size

        override fun getPageTitle(position: Int): CharSequence? = listTitle[position]
    }

    companion object {

        @JvmStatic
        fun newInstance(): MyFragment {
            // An empty bundle, so arguments is never null and callers can put "selected_tab_id"
            // into it.
            val arg = Bundle()
            return MyFragment().apply {
                arguments = arg
            }
        }
    }
}
