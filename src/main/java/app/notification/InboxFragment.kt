/*
 * Hosts the inbox screen: a tab strip whose four tabs each show one child message fragment, plus a
 * toolbar title with a notification-mode toggle and a more-actions popup. The selected page id
 * lives in the activity-scoped InboxViewModel and is the one source of truth: tab clicks write it,
 * and a subscription in onCreateView reacts by selecting the tab, saving the id to user
 * preferences and swapping the visible child. Page ids are also the child fragment tags, so
 * showFragment can find, hide or reuse each child by id. onCreate must run before onCreateView,
 * because the latter reads the view model and the page order it fills.
 */
package app.notification

import app.common.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.lanvaza.account.R
import com.lanvaza.app.notification.NotificationHost
import com.lanvaza.lanvaza.inbox.MessageView
import com.lanvaza.util.widget.fragment.ViewCacheFragment
import com.lanvaza.utils.SharedPrefProvider
import com.lanvaza.utils.ToastUtils
import app.util.toFlowable
import menu.MenuAdapter
import menu.MenuItem2
import menu.MenuPopupWindow
import app.rxbus.RxBus

/**
 * Also implements NotificationHost, identifying itself as the inbox tab, and receives clicks from
 * the more-actions popup.
 */
class InboxFragment : ViewCacheFragment(), NotificationHost, MenuAdapter.OnMenuItemClickListener {

    companion object {
        @JvmStatic
        fun newInstance() = InboxFragment()
    }

    private lateinit var toolbarTitle: TextView
    private lateinit var pushStateView: ImageView
    private lateinit var inboxViewModel: InboxViewModel
    lateinit var tabLayout: TabLayout
    /**
     * Built on first use in showMoreActions and reused afterwards, so its titles are resolved only
     * once.
     */
    private var actionMenu: MenuPopupWindow? = null
    // Tags of the child page fragments
    private val fragmentTags = mutableListOf<String>()
    // Page ids in the order of the tabs
    private val pageOrder = mutableListOf<Int>()

    /**
     * Each show*Tab reuses the child already attached under its page-id tag, creating a new one
     * only when none exists, so the child's state survives tab switches.
     */
    private fun showAtMeTab() {
        val childFragmentManager = childFragmentManager
        val atMeFrag = (childFragmentManager.findFragmentByTag("4")
                ?: com.lanvaza.lanvaza.inbox.InboxFragment.newInstance(MessageView.ViewMode.AT_ME))
        showFragment("4", atMeFrag)
    }

    private fun showNormalTab() {
        val childFragmentManager = childFragmentManager
        val normalFrag = (childFragmentManager.findFragmentByTag("1")
                ?: com.lanvaza.lanvaza.inbox.InboxFragment.newInstance(MessageView.ViewMode.NORMAL))
        showFragment("1", normalFrag)
    }

    private fun showSnoozedTab() {
        val childFragmentManager = childFragmentManager
        val inbox2Fragment = (childFragmentManager.findFragmentByTag("2")
                ?: com.lanvaza.lanvaza.inbox.InboxFragment2.newInstance())
        showFragment("2", inbox2Fragment)
    }

    private fun showUnreadTab() {
        val childFragmentManager = childFragmentManager
        val unreadFrag = (childFragmentManager.findFragmentByTag("3")
                ?: com.lanvaza.lanvaza.inbox.InboxFragment.newInstance(MessageView.ViewMode.UNREAD))
        showFragment("3", unreadFrag)
    }

    override fun hasExtraToolBarPart() = true

    /**
     * Passes the call on to the child whose tag matches the current page, and does nothing until
     * onCreate has assigned the view model.
     */
    override fun initViews2() {
        if (this::inboxViewModel.isInitialized) {
            val childFragmentManager = childFragmentManager
            val findFragmentByTag = childFragmentManager
                .findFragmentByTag(this.inboxViewModel.getCurrentPage().value.toString())
            if (findFragmentByTag is ViewCacheFragment) {
                findFragmentByTag.initViews2()
            }
            return
        }
    }

    override fun onBindToolBarTitleView(view: View) {
        this.toolbarTitle = view.findViewById<View>(R.id.tvInboxTitle) as TextView
        this.toolbarTitle.setText(R.string.todo_new_tab_inbox)
        this.pushStateView = view.findViewById<View>(R.id.ivPushState) as ImageView
        // The positive button label depends on the current enabled state. On confirm, setMute gets
        // false when notifications are enabled and true in every other case, including a null
        // value.
        this.pushStateView.setOnClickListener { view ->
            MaterialDialog.Builder(requireActivity())
                .title(requireActivity().resources.getString(R.string.remind_mode))
                .content(requireActivity().resources.getString(R.string.remind_msg))
                .positiveText(if (NotificationStateHolder.getNotificationsEnabled().value == true)
                    requireActivity().resources.getString(R.string.close) else
                    requireActivity().resources.getString(R.string.disable_remind_mode)
                )
                .negativeText(requireActivity().resources.getString(R.string.cancel))
                .onPositive { materialDialog: MaterialDialog?, dialogAction: DialogAction? ->
                    NotificationStateHolder.setMute(
                        NotificationStateHolder.getNotificationsEnabled().value != true
                    )
                }
                .build()
                .show()
        }
        // Activates the icon only for an explicit true; a null value also deactivates it.
        NotificationStateHolder.getNotificationsEnabled().observe(
            this,
            Observer { notificationsEnabled ->
                if (this::pushStateView.isInitialized) {
                    pushStateView.isActivated = (notificationsEnabled == true)
                }
            }
        )

        // The toggle is visible only when the web client is reported online.
        NotificationStateHolder.getWebOnline().observe(
            this,
            Observer { clientOnline ->
                if (this::pushStateView.isInitialized) {
                    pushStateView.visibility = when {
                        clientOnline == true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        )
    }

    override fun getHostType() = NotificationHost.NotificationHostType.INBOX_TAB

    override fun getHostId() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tag strings match the page ids used by the show*Tab methods; their order here only
        // affects the hiding loop.
        fragmentTags.apply {
            add("1")
            add("3")
            add("2")
            add("4")
        }
        pageOrder.apply {
            add(1)
            add(3)
            add(4)
            add(2)
        }
        // Scoped to the activity, so other fragments in the same activity share the selected page
        // and can read it too.
        inboxViewModel = ViewModelProviders.of(requireActivity()).get(InboxViewModel::class.java)

        // Shows a toast each time the mute flag changes; null is treated as disabled.
        NotificationStateHolder.getMuteChanged().observe(
            this,
            Observer {
                ToastUtils.showToastRes(
                    when {
                        it == true -> R.string.todo_notification_mute_mode_enabled
                        else -> R.string.todo_notification_mute_mode_disabled
                    }
                )
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Hides the activity's generic menu item and shows the more-actions entry that
        // onOptionsItemSelected handles.
        menu.findItem(R.id.menu_activity_simple)?.isVisible = false
        menu.findItem(com.lanvaza.todo.R.id.menu_more_actions)?.isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View =
        LayoutInflater.from(activity).inflate(R.layout.layout_notifications_title, parent, false)

    @SuppressLint("CheckResult")
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val onCreateView = layoutInflater.inflate(R.layout.fragment_notifications, viewGroup, false)
        val findViewById = onCreateView.findViewById<View>(R.id.tabLayout)
        this.tabLayout = findViewById as TabLayout
        // Restores the last page from user preferences, defaulting to 1, before the tabs and
        // subscription are set up.
        val page = SharedPrefProvider.getUserSharedPref().getInt("messageBoxCurrentPage", 1)
        inboxViewModel.setCurrentPage(page)
        setupTabs()
        // distinctUntilChanged skips repeated ids, so setting the same page again does not redo
        // the select, save and swap. Selecting an already selected tab triggers only
        // onTabReselected, so the tab listener does not loop back here.
        inboxViewModel.getCurrentPage().toFlowable(this).distinctUntilChanged().subscribe { i1 ->
            val tabAt = tabLayout.getTabAt(pageOrder.indexOf(i1))
            tabAt?.select()
            if (i1 != null) {
                savePageIndex(i1)
            }
            // Ids other than 1 to 4 still select nothing and show nothing, although they are
            // saved.
            if (i1 == 1) {
                showNormalTab()
            } else if (i1 == 2) {
                showSnoozedTab()
            } else if (i1 == 3) {
                showUnreadTab()
            } else if (i1 == 4) {
                showAtMeTab()
            }
        }
        return onCreateView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as AppCompatActivity?)?.supportActionBar?.apply {
            setDisplayShowCustomEnabled(false)
            setCustomView(null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        com.lanvaza.todo.R.id.menu_more_actions -> {
            this.showMoreActions(item)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun showMoreActions(item: MenuItem) {
        // Returns early when detached, because building the popup needs a context and string
        // resources.
        if (context == null) return
        if (activity == null) return
        if (this.actionMenu == null) {
            this.actionMenu = MenuPopupWindow(requireContext(), buildMoreActions(), this)
        }
        this.actionMenu?.showAt(item)
    }

    private fun buildMoreActions(): List<MenuItem2> {
        return listOf(
            MenuItem2(
                menuId = "ACTION_MARK_ALL_READ",
                iconRes = R.drawable.ic_mark_all_read,
                title = getString(R.string.mark_all_messages_read)
            ),
            MenuItem2(
                menuId = "ACTION_CLEAR_READ",
                iconRes = R.drawable.ic_clear_read,
                title = getString(R.string.remove_all_read_messages)
            )
        )
    }

    override fun onMenuItemClick(menu: MenuItem2, position: Int) {
        when (menu.menuId) {
            "ACTION_MARK_ALL_READ" -> {
                Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_notifications).track(R.string.a_event_mark_read_all_notifications)
                // The event carries a name chosen from the current page, so the action applies to
                // the list on screen.
                RxBus.post(this.inboxViewModel.buildMarkAllReadEvent())
            }
            "ACTION_CLEAR_READ" -> {
                Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_notifications).track(R.string.a_event_clear_all_notifications)
                RxBus.post(this.inboxViewModel.buildClearReadEvent())
            }
        }
    }

    private fun savePageIndex(page: Int){
        SharedPrefProvider.getUserSharedPref().edit().putInt("messageBoxCurrentPage", page).apply()
    }

    private fun showFragment(tag: String, fragment: Fragment) {
        // No transaction is needed when the requested child is already attached and visible.
        if (fragment.isAdded && fragment.isHidden.not()) return
        val childFragmentManager = this.childFragmentManager
        val beginTransaction = childFragmentManager.beginTransaction()
        // Hides every other known child, so at most one of the four children is visible once the
        // commit runs.
        for (next : String in fragmentTags) {
            if (next != tag) {
                childFragmentManager.findFragmentByTag(next)?.let {
                    beginTransaction.hide(it)
                }
            }
        }
        val findFragmentByTag = childFragmentManager.findFragmentByTag(tag)
        if (findFragmentByTag == null) {
            // A new child is added into the container under its page-id tag; from then on
            // findFragmentByTag returns it.
            beginTransaction.add(com.mobile.auth.R.id.container, fragment, tag)
        } else {
            beginTransaction.show(findFragmentByTag)
        }
        // Allows committing after state has been saved, at the cost of losing this transaction if
        // the state is later restored.
        beginTransaction.commitAllowingStateLoss()
    }

    private fun createTabView(text: CharSequence?): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_tab, null)
        (inflate.findViewById<View>(R.id.title) as TextView).text = text
        return inflate
    }

    private fun setupTabs() {
        if (context == null) return
        tabLayout.setTabRippleColor(null)
        val tabCount = tabLayout.tabCount
        // Replaces each tab's default view with a custom title view that carries the same text;
        // indexes with no tab are skipped by the null check.
        if (tabCount >= 0) {
            for (index in 0..tabCount) {
                val tabAt = tabLayout.getTabAt(index)
                if (tabAt != null) {
                    tabAt.customView = createTabView(tabAt.text)
                }
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // Turns the clicked position into a page id, for example position 1 into page
                    // 3, and stores it; the subscription in onCreateView does the rest.
                    val index = pageOrder[position]
                    inboxViewModel.setCurrentPage(index)
                }
            }
        })
    }
}
