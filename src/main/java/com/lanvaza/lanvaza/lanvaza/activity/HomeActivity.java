/*
 * Hosts a four-tab bottom bar (projects, me, inbox, chats) and shows one fragment per tab in the
 * content view. setupViews binds views, builds the tabs and the tag list, installs HomeActivity$1
 * as the tab listener, then picks a starting tab from the launch intent's categories. A
 * HomePresenter reports badge counts, QR lookups and project joins back through the HomeListener
 * callbacks, while bus subscriptions deliver user, inbox and chat count events. Results from child
 * screens refresh the project or me fragment and show snackbars whose actions are the
 * HomeActivity$2 to $7 listeners.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.response.QRCodeResponse;
import com.lanvaza.lanvaza.cache.BadgeCache;
import com.lanvaza.lanvaza.service.WorkService;
import com.lanvaza.lanvaza.listener.HomeListener;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.HomePresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.bus.event.ChatVisibilityEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.LaterMessageRefreshEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.NormalMessageRefreshEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.InboxCountEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.LaterBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.NormalBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.UnreadCountEvent;
import com.lanvaza.lanvaza.lanvaza.fragment.ChatMessageFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.InboxFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.LaterMessageFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.MeFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.NormalMessageFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.ProjectListFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements HomeListener so the presenter's results arrive on the overridden callbacks at the end
 * of the class.
 */
public class HomeActivity extends BaseActivity implements HomeListener {
    static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Position of the tab whose fragment is showing; -1 until the first selection, so
     * HomeActivity$1 treats any first tab as a change and calls showFragment instead of
     * onTabReselected.
     */
    int currentTab = -1;
    @InjectView(R.id.container)
    View container;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tabLayout)
    AHBottomNavigation tabLayout;
    FragmentManager fragmentManager;

    /**
     * Lets onResume register on the bus only once and onDestroy unregister only what was
     * registered. Registration therefore spans stop and restart.
     */
    private boolean busRegistered = false;
    /**
     * One tag per tab in tab order. Index i must match createFragment(i), tabTitles[i] and
     * tabEvents[i], and getProjectListFragment and getMeFragment rely on positions 0 and 1.
     */
    List<String> fragmentTags = new ArrayList<>();

    /**
     * Page names for tracking, indexed by tab position and read with tabLayout.getCurrentItem() in
     * onResume and onJoinProjectSuccess.
     */
    private int[] tabTitles = new int[]{
            R.string.a_page_projects,
            R.string.a_page_me,
            R.string.a_page_inbox,
            R.string.a_page_chats,
    };
    /**
     * Tracking event per tab, indexed by the position HomeActivity$1 receives.
     */
    int[] tabEvents = new int[]{
            R.string.a_event_open_projects_tab,
            R.string.a_event_open_me_tab,
            R.string.a_event_open_inbox_tab,
            R.string.a_event_open_chat_tab,
    };

    private HomePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fragmentManager = getSupportFragmentManager();
        // The presenter is created and attached before setupViews, so it is ready for loadBadge in
        // onResume and for the listener callbacks.
        presenter = new HomePresenter(this);
        presenter.attach(this);
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the selected tab so a recreated activity can return to it.
        if (tabLayout != null)
            outState.putInt("CURRENT_TAB", tabLayout.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        int savedTab = savedInstanceState.getInt("CURRENT_TAB");
        // getInt yields 0 when the key is absent, and 0 is already the default tab, so only a
        // nonzero tab is reapplied; for example, a saved 3 reselects the chats tab.
        if (savedTab != 0 && tabLayout != null) {
            tabLayout.setCurrentItem(savedTab, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onStop, so bus events still reach the activity while it
        // is in the background.
        if (busRegistered) {
            busRegistered = false;
            EventBus.unregister(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch that carries a notification category switches to the matching tab even when
        // the activity already exists.
        handleIntent(intent);
    }

    private void setupViews() {
        // Injection must come first, because everything below dereferences toolbar and tabLayout.
        ButterKnife.inject(this);
        setToolbar(toolbar);

        // Items are added in the order projects, me, inbox, chats, which fixes the positions 0 to
        // 3 that every index-based lookup here depends on.
        AHBottomNavigationItem tabPortal = new AHBottomNavigationItem(0, R.drawable.ic_project, R.color.gray);
        tabPortal.a(getString(R.string.projects));
        tabLayout.addItem(tabPortal);
        AHBottomNavigationItem tabMe = new AHBottomNavigationItem(0, R.drawable.ic_person, R.color.gray);
        tabLayout.addItem(tabMe);
        tabMe.a(getString(R.string.me));
        AHBottomNavigationItem tabNotification = new AHBottomNavigationItem(0, R.drawable.ic_notification, R.color.gray);
        tabLayout.addItem(tabNotification);
        tabNotification.a(getString(R.string.notification));
        AHBottomNavigationItem tabChat = new AHBottomNavigationItem(0, R.drawable.ic_chat, R.color.gray);
        tabLayout.addItem(tabChat);
        tabChat.a(getString(R.string.chat));

        tabLayout.setForceTitlesDisplay(true);
        tabLayout.setTitleTextSize(DensityUtil.spToPx(this, 14.0F), DensityUtil.spToPx(this, 12.0F));
        tabLayout.setBehaviorTranslationEnabled(false);
        tabLayout.setAccentColor(ContextCompat.getColor(this, R.color.blue));

        // 8 dp converted to pixels for the current screen density and passed as both margin
        // arguments.
        int left = DensityUtil.dpToPx(HomeActivity.this, 8.0F);
        tabLayout.setNotificationMarginLeft(left, left);

        fragmentTags.add(ProjectListFragment.class.getSimpleName());
        fragmentTags.add(MeFragment.class.getSimpleName());
        fragmentTags.add(InboxFragment.class.getSimpleName());
        fragmentTags.add(ChatMessageFragment.class.getSimpleName());

        // Installed after fragmentTags is filled, because the listener indexes that list.
        tabLayout.setOnTabSelectedListener(new HomeActivity$1(this));

        // Runs last, once the tabs and tags exist.
        handleIntent(getIntent());
    }

    // Selects the tab that matches the push category of the intent
    private void handleIntent(Intent intent) {
        // Defaults to the projects tab when the intent is null or has no categories. The checks
        // run in order, so an intent carrying both an inbox category and a chat category goes to
        // inbox (2).
        int tab = 0;
        if (intent != null && intent.getCategories() != null) {
            Set<String> categorySets = intent.getCategories();
            if (categorySets.contains("category_notification")
                    || categorySets.contains("category_task")
                    || categorySets.contains("category_post")
                    || categorySets.contains("category_work")
                    || categorySets.contains("category_entry")) {
                tab = 2;
            } else if (categorySets.contains("category_private_chat")
                    || categorySets.contains("category_group_chat")) {
                tab = 3;
            } else if (categorySets.contains("category_daily_reminder")
                    || categorySets.contains("category_me_widgets")
                    || categorySets.contains("category_event_reminder")) {
                tab = 1;
            }
        }

        tabLayout.setCurrentItem(tab);
    }

    /**
     * Hides every tab fragment already in the manager, then shows the selected one or, the first
     * time, creates and adds it under its tag, all in one transaction. Fragments are created
     * lazily and kept once added.
     */
    protected void showFragment(int currentIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (String tag : fragmentTags) {
            Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
            if (tempFragment != null) {
                fragmentTransaction.hide(tempFragment);
            }
        }

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currentIndex));
        if (fragment == null) {
            fragmentTransaction.add(R.id.content_view, createFragment(currentIndex), fragmentTags.get(currentIndex));
        } else {
            fragmentTransaction.show(fragment);
        }
        // commit is asynchronous, so a findFragmentByTag made right after it may not yet see a
        // newly added fragment.
        fragmentTransaction.commit();
    }


    private Fragment createFragment(int index) {
        // Any index other than 0, 1 or 2 yields the chat fragment, created with argument 0.
        return index == 0 ? ProjectListFragment.newInstance() :
                index == 1 ? MeFragment.newInstance() :
                        index == 2 ? InboxFragment.newInstance() : ChatMessageFragment.newInstance(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!busRegistered) {
            busRegistered = true;
            EventBus.register(this);
        }
        presenter.loadBadge();
        // Tracks the page of whichever tab is current; for example, position 2 maps to
        // a_page_inbox.
        trackPage(tabTitles[tabLayout.getCurrentItem()]);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resources are released each time the activity leaves the screen, not only when it is
        // destroyed.
        releaseResources();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch keys on a request code. Most also require RESULT_OK, but 1121/1122 and 1026
        // run on any result, so the lists refresh after the user views a detail screen.
        if (resultCode == RESULT_OK && requestCode == 1020) {
            // project added
            String tag = data.getStringExtra("data_obj_id");
            // The fragment exists only if the projects tab has been shown; when it is absent or
            // detached, the new project is neither refreshed nor announced.
            final ProjectListFragment fragment = getProjectListFragment();
            if (null != fragment && fragment.isAdded()) {
                fragment.refreshProjects(true);
                WorkService service = new WorkService();
                // A fresh WorkService fetches the returned id. HomeActivity$2 receives the
                // fragment and the id so its snackbar can open the project, and HomeActivity$3
                // logs any error passed to it.
                service.getProject(tag)
                        .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .a(new HomeActivity$2(this, fragment, tag), new HomeActivity$3(this));
            }
        } else if (resultCode == RESULT_OK && requestCode == 1022) {
            // event created
            if (null != getMeFragment() && getMeFragment().isAdded()) {
                getMeFragment().refresh(true);
            }
            // The snackbar action opens the event's detail screen under 1122, which routes back to
            // the refresh branch below.
            Snackbar.make(container, R.string.add_event_suc, Snackbar.LENGTH_LONG)
                    .setAction(R.string.go_to, new HomeActivity$4(this, data)).show();
        } else if (resultCode == RESULT_OK && requestCode == 1021) {
            // task created
            if (null != getMeFragment() && getMeFragment().isAdded()) {
                getMeFragment().refresh(true);
            }
            Snackbar.make(container, R.string.add_task_suc, Snackbar.LENGTH_LONG)
                    .setAction(R.string.go_to, new HomeActivity$5(this, data)).show();
        } else if (resultCode == RESULT_OK && requestCode == 1023) {
            // post created
            Snackbar.make(container, R.string.post_suc, Snackbar.LENGTH_LONG)
                    .setAction(R.string.go_to, new HomeActivity$6(this, data)).show();
        } else if(resultCode == RESULT_OK && requestCode == 1024){
            // works added
            ArrayList workList = (ArrayList) data.getSerializableExtra("data_obj");
            // The whole list from data_obj is handed to HomeActivity$7 for the preview screen.
            Snackbar.make(container, R.string.add_succeed, Snackbar.LENGTH_LONG)
                    .setAction(R.string.go_to, new HomeActivity$7(this, workList)).show();
        }else if(requestCode == 1121 || requestCode == 1122){
            // back from task or event detail
            if (null != getMeFragment() && getMeFragment().isAdded())
                getMeFragment().refresh(true);
        }else if (resultCode == RESULT_OK && requestCode == 1025) {
            // QR code scanned
            String scanResult = data.getStringExtra("SCAN_RESULT");
            // Only codes containing the expected URL prefix are accepted. The id is whatever
            // follows the last '/', so a value ending in /abc123 queries abc123, and the presenter
            // answers through onQRCodeResult.
            if (scanResult.contains("http://qr.example/")) {
                String tempId = scanResult.substring(scanResult.lastIndexOf("/") + 1, scanResult.length());
                presenter.queryQRCode(tempId);
            } else {
                // Any other scanned text only shows an invalid-code toast.
                MainApp.showToast(R.string.invaid_qrcode);
            }
        } else if (requestCode == 1026) {
            // back from project detail
            final ProjectListFragment fragment = getProjectListFragment();
            if (null != fragment && fragment.isAdded()) {
                // Refreshes after returning from project detail, including the screen opened by
                // onJoinProjectSuccess.
                fragment.refreshProjects(true);
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onUserLoaded(User user) {
        // Marks both message lists stale, posts refresh events and shows chat, then republishes
        // the cached badge flags and private count so subscribers catch up. Without a cached
        // badge, only the refresh events go out.
        NormalMessageFragment.setNeedFetchMessages(true);
        LaterMessageFragment.setNeedFetchMessages(true);
        EventBus.post(new NormalMessageRefreshEvent(true));
        EventBus.post(new LaterMessageRefreshEvent(true));
        EventBus.post(new ChatVisibilityEvent(true));
        User.Badge badge = BadgeCache.getInstance().getBadge();
        if (badge != null) {
            EventBus.post(new NormalBadgeEvent(badge.isHasNormal()));
            EventBus.post(new LaterBadgeEvent(badge.isHasLater()));
            EventBus.post(new UnreadCountEvent(badge.getPrivateCount()));
        }
    }

    @com.squareup.otto.Subscribe
    public void onInboxCount(InboxCountEvent event) {
        // Passes false and no badge, so only the inbox tab's label changes.
        updateInboxBadge(event.getCount(), false, null);
    }

    @com.squareup.otto.Subscribe
    public void onChatCount(UnreadCountEvent event) {
        updateChatBadge(event.getCount());
    }

    @Override
    public void onBackPressed() {
        // With nothing on the back stack, the task moves to the background instead of finishing,
        // which keeps this activity alive.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            moveTaskToBack(true);
        } else
            getSupportFragmentManager().popBackStack();
    }


    public MeFragment getMeFragment() {
        // Returns null if the me tab was never opened, because fragments are created only by
        // showFragment; callers check for null and isAdded.
        return (MeFragment) fragmentManager.findFragmentByTag(fragmentTags.get(1));
    }

    public ProjectListFragment getProjectListFragment() {
        return (ProjectListFragment) fragmentManager.findFragmentByTag(fragmentTags.get(0));
    }

    public void updateChatBadge(int count) {
        // An empty string clears the chat badge at position 3, and counts above 99 are capped; for
        // example, 5 shows "5" and 150 shows "99+".
        if (count <= 0) {
            tabLayout.setNotification("", 3);
        } else if (count > 99) {
            tabLayout.setNotification("99+", 3);
        } else {
            tabLayout.setNotification(String.valueOf(count), 3);
        }
        // Every chat badge update, even to zero, marks chat messages for refetch.
        ChatMessageFragment.setNeedFetchMessages(true);
    }

    public void updateInboxBadge(int count, boolean needUpdate, User.Badge badge) {
        if (count <= 0) {
            // The same capping applies to the inbox badge at position 2.
            tabLayout.setNotification("", 2);
        } else if (count > 99) {
            tabLayout.setNotification("99+", 2);
        } else {
            tabLayout.setNotification(String.valueOf(count), 2);
        }
        // Only the full badge path from onBadgeLoaded refreshes the message lists and republishes
        // the normal and later flags.
        if (null != badge && needUpdate) {
            NormalMessageFragment.setNeedFetchMessages(true);
            LaterMessageFragment.setNeedFetchMessages(true);
            EventBus.post(new NormalMessageRefreshEvent(true));
            EventBus.post(new ChatVisibilityEvent(true));
            EventBus.post(new LaterMessageRefreshEvent(true));
            EventBus.post(new NormalBadgeEvent(badge.isHasNormal()));
            EventBus.post(new LaterBadgeEvent(badge.isHasLater()));
        }
    }

    public View getTabLayout() {
        return tabLayout;
    }

    @Override
    public void onQRCodeResult(QRCodeResponse response) {
        String url = response.getOrigin();
        String[] array = Uri.decode(url.substring(url.lastIndexOf("=") + 1, url.length())).split("/");
        String organization = array[5], displayId = array[6], clientId = array[7];
        presenter.joinProject(organization, displayId, clientId);
    }

    @Override
    public void onJoinProjectSuccess(String projectId) {
        // Tracks the join against the page of the current tab.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, tabTitles[tabLayout.getCurrentItem()])
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_join_project_success);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", projectId);
        // Started with 1026 so that returning from the project refreshes the project list.
        ActivityNavigator.startForResult(this, ProjectDetailActivity.class, 1026, bundle);
    }

    @Override
    public void onError(Throwable e) {
        // Errors without a message are dropped without a toast.
        if (null != e && null != e.getMessage())
            MainApp.showToast(e.getMessage());
    }

    @Override
    public void onBadgeLoaded(User.Badge badge) {
        // The inbox badge uses the normal count and takes the full refresh path; the chat badge
        // uses the private count.
        updateInboxBadge(badge.getNormalCount(), true, badge);
        updateChatBadge(badge.getPrivateCount());
    }
}
