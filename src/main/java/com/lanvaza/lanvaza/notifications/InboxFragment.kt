/*
 * Hosts the inbox screen: a tab strip whose positions map to page type codes, with one child
 * fragment per type switched by hide and show so each list keeps its state. The selected type
 * lives in the activity-scoped InboxViewModel. Tab clicks write it, and one subscription made in
 * onCreateView reacts by syncing the tab, saving the type to preferences and swapping the child.
 * The toolbar title view carries a push-state icon bound to SessionHolder, and the overflow menu
 * offers two bulk actions that are tracked and posted to EventBus. onCreate must run before
 * onCreateView, because the view code reads the lists and view model that onCreate fills.
 */
package com.lanvaza.lanvaza.notifications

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
import butterknife.BindView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.lanvaza.app.notification.NotificationHost
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.inbox.MessageHost
import app.message.list.MessageListFragment
import com.lanvaza.lanvaza.inbox.MessageView
import com.lanvaza.lanvaza.inbox.SnoozedMessageFragment
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.util.event.EventBus
import com.lanvaza.util.toObservable
import com.lanvaza.util.widget.fragment.ToolbarFragment
import com.lanvaza.util.widget.menu.MoreActionItem
import com.lanvaza.util.widget.menu.MoreActionMenu
import com.lanvaza.util.widget.menu.MoreActionPopup
import com.lanvaza.utils.PrefsHelper
import com.lanvaza.utils.ToastUtils
import io.reactivex.functions.Consumer

class InboxFragment : ToolbarFragment(), NotificationHost, MessageHost, MoreActionMenu.OnActionClickListener {

    // Page types in the order of the tabs
    private val pageTypes = ArrayList<Int>()
    // Child fragment tags, one per page type
    private val pageTags = ArrayList<String>()

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    private lateinit var inboxViewModel: InboxViewModel

    private lateinit var toolbarTitle: TextView
    private lateinit var ivPushState: ImageView

    private var actionMenu: MoreActionPopup? = null

    override fun getNotificationHostType(): NotificationHost.NotificationHostType {
        return NotificationHost.NotificationHostType.INBOX_TAB
    }

    /**
     * Fills the tag and type lists before any view exists. The index in pageTypes is the tab
     * position, so pageTypes[2] = 4 means the third tab shows the type-4 page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageTags.add(1.toString())
        pageTags.add(3.toString())
        pageTags.add(2.toString())
        pageTags.add(4.toString())

        pageTypes.add(1)
        pageTypes.add(3)
        pageTypes.add(4)
        pageTypes.add(2)

        // Scoped to the activity, so the current page outlives this fragment's view and is shared
        // with anything else using the same activity store.
        inboxViewModel = ViewModelProviders.of(requireActivity()).get(InboxViewModel::class.java)

        // Observed with the fragment as owner, so the toast follows the fragment lifecycle rather
        // than the view's.
        SessionHolder.pushToggleResult().observe(this, Observer {
            ToastUtils.showToast(if (it == true) R.string.restore_mobile_push_suc else R.string.cancle_mobile_push_suc)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_inbox, container, false)
        ButterKnifeBind(this, view)
        // Restores the last saved page type, defaulting to type 1. This is a type code, not a tab
        // position.
        val defaultPosition = PrefsHelper.getPreferences().getInt("messageBoxCurrentPage", 1)
        inboxViewModel.setCurrentPage(defaultPosition)
        initTabs()
        // distinctUntilChanged stops a repeated value from re-running the swap. For example,
        // tapping the third tab sets 4, indexOf(4) = 2 selects that same tab (which only fires the
        // empty reselect callback), and showAtMeMessages runs.
        inboxViewModel.currentPage().toObservable(this).distinctUntilChanged().subscribe(Consumer<Int?> { type ->
            val currentPosition = pageTypes.indexOf(type)
            tabLayout.getTabAt(currentPosition)?.select()
            if (type != null) {
                savePageIndex(type)
            }
            when(type) {
                1 -> showNormalMessages()
                3 -> showUnreadMessages()
                2 -> showSnoozedMessages()
                4 -> showAtMeMessages()
            }
        })

        return view
    }

    private fun initTabs() {
        // Tab views need a context to inflate, so without one the tabs keep their default look and
        // no listener is attached.
        context ?: return
        tabLayout.setTabRippleColor(null)

        val count = tabLayout.tabCount
        for (index in 0..count) {
            val tab = tabLayout.getTabAt(index)
            tab?.customView = createTabView(tab?.text)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Only writes the view model; the fragment swap happens in the currentPage
            // subscription, so restored and clicked pages go through one path.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val type = pageTypes[it.position]
                    inboxViewModel.setCurrentPage(type)
                }
            }
        })

    }

    private fun createTabView(text: CharSequence?): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.item_inbox_tab_item, null)
        val tvTabName = tabView.findViewById<TextView>(R.id.tvTabName)
        tvTabName.text = text
        return tabView
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Hides the create entry and shows the overflow trigger, which onOptionsItemSelected
        // routes to the popup.
        menu?.findItem(R.id.menu_create)?.isVisible = false
        menu?.findItem(R.id.menu_more_actions)?.isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_more_actions -> {
                showActionMenu(item)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showActionMenu(item: MenuItem?) {
        context ?: return
        activity ?: return
        // The popup is built once and reused on later taps, so its items are fixed at first use.
        actionMenu ?: run { actionMenu = MoreActionPopup(context!!, buildActionItems(), this) }
        actionMenu?.show(item)
    }

    private fun buildActionItems(): List<MoreActionItem> = listOf(
        MoreActionItem("ACTION_MARK_ALL_READ", R.drawable.icon_double_check, getString(R.string.mark_all_messages_read)),
        MoreActionItem("ACTION_CLEAR_READ", R.drawable.ic_delete, getString(R.string.remove_all_read_messages))
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Turns off and clears the custom action bar view so this fragment's toolbar title doesn't
        // stay on the activity's bar.
        val ab = (activity as AppCompatActivity?)?.supportActionBar
        ab?.run {
            setDisplayShowCustomEnabled(false)
            setCustomView(null)
        }
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View {
        return LayoutInflater.from(activity).inflate(R.layout.item_inbox_toolbar, parent, false)
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        //绑定标题
        toolbarTitle = toolBarTitleView.findViewById(R.id.tvInboxTitle)
        toolbarTitle.setText(R.string.notification_message)
        //绑定iv_push_state
        ivPushState = toolBarTitleView.findViewById(R.id.ivPushState)
        // The dialog's positive label is chosen from the push value at click time, and confirming
        // writes its negation, so a null value counts as off and is flipped to true.
        ivPushState.setOnClickListener {
            MaterialDialog.Builder(requireActivity())
                    .title(requireActivity().resources.getString(R.string.remind))
                    .content(requireActivity().resources.getString(R.string.login_web))
                    .positiveText(if (SessionHolder.pushEnabled().value == true) requireActivity().resources.getString(R.string.cancle_mobile_push) else requireActivity().resources.getString(R.string.restore_mobile_push))
                    .negativeText(requireActivity().resources.getString(R.string.cancel))
                    .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                        SessionHolder.updatePushEnabled(SessionHolder.pushEnabled().value != true)
                    })
                    .build()
                    .show()
        }

        SessionHolder.pushEnabled().observe(this, Observer {
            // Guards against reading the lateinit field before it is assigned.
            if (::ivPushState.isInitialized) {
                ivPushState.isActivated = it == true
            }
        })

        SessionHolder.pushStateVisible().observe(this, Observer {
            if (::ivPushState.isInitialized) {
                ivPushState.visibility = if (it == true) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Each branch records an analytics event with the inbox page property, then posts whatever the
     * view model call returns onto EventBus.
     */
    override fun onActionClick(menu: MoreActionItem, pos: Int) {
        when(menu.action) {
            "ACTION_CLEAR_READ" -> {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .track(R.string.a_event_delete_all_read_msg)
                EventBus.post(inboxViewModel.clearReadMessages())
            }
            "ACTION_MARK_ALL_READ" -> {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .track(R.string.a_event_mark_all_as_read)
                EventBus.post(inboxViewModel.markAllAsRead())
            }
        }
    }

    private fun showTabFragment(tag: String, fragment: Fragment) {
        // Already attached and visible means nothing to do, which also skips an empty transaction
        // when the same page is shown again.
        if (fragment.isAdded && fragment.isHidden.not()) {
            return
        }
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        // Hides every other known child instead of removing it, so their views and state are kept.
        for (pageTag in pageTags) {
            if (pageTag != tag) {
                fm.findFragmentByTag(pageTag)?.run { transaction.hide(this) }
            }
        }
        val item = fm.findFragmentByTag(tag)
        // Looks up by tag again so a fragment already held by the manager is shown instead of a
        // second copy being added.
        if (item == null) {
            transaction.add(R.id.container, fragment, tag)
        } else {
            transaction.show(item)
        }
        // If state is already saved this change may not be kept; on recreation the page is picked
        // again from the stored type.
        transaction.commitAllowingStateLoss()
    }

    private fun savePageIndex(index: Int) {
        // apply writes asynchronously; the key matches the one read in onCreateView.
        PrefsHelper.getPreferences().edit().putInt("messageBoxCurrentPage", index).apply()
    }

    private fun showNormalMessages() {
        // Reuses the child held under tag "1" if present; otherwise a new list fragment is
        // created, which showTabFragment then adds under that tag.
        val normalMessageFragment = childFragmentManager.findFragmentByTag(1.toString())
            ?: MessageListFragment.newInstance(MessageView.ViewMode.NORMAL)
        showTabFragment(1.toString(), normalMessageFragment)
    }

    private fun showUnreadMessages() {
        // Same reuse-or-create pattern, keyed by tag "3".
        val unreadMessageFragment = childFragmentManager.findFragmentByTag(3.toString())
            ?: MessageListFragment.newInstance(MessageView.ViewMode.UNREAD)
        showTabFragment(3.toString(), unreadMessageFragment)
    }

    private fun showSnoozedMessages() {
        // Same pattern for tag "2", with a different fragment class.
        val snoozedMessageFragment = childFragmentManager.findFragmentByTag(2.toString())
            ?: SnoozedMessageFragment.newInstance()
        showTabFragment(2.toString(), snoozedMessageFragment)
    }

    private fun showAtMeMessages() {
        // Same pattern for tag "4", using the AT_ME view mode.
        val atMeMessageFragment = childFragmentManager.findFragmentByTag(4.toString())
            ?: MessageListFragment.newInstance(MessageView.ViewMode.AT_ME)
        showTabFragment(4.toString(), atMeMessageFragment)
    }

    companion object {
        @JvmStatic
        fun newInstance(): InboxFragment = InboxFragment()
    }

    override fun hasExtraToolBarPart(): Boolean = true

    override fun onHomeTabClick() {
        // Forwards the home tab click to the child whose tag is the current type. The guard covers
        // calls before onCreate, and a null current value gives the tag "null", which matches no
        // child.
        if (::inboxViewModel.isInitialized) {
            (childFragmentManager
                .findFragmentByTag(inboxViewModel.currentPage().value.toString()) as? ToolbarFragment)?.run {
                onHomeTabClick()
            }
        }
    }

    override fun getToolbarTitle(): String = ""
}
