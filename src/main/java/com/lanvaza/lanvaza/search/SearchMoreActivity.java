/*
 * Search screen that runs one query across six category tabs, each tab a fragment in a ViewPager.
 * Edits in the search box are debounced: each non-empty edit stores its text in currentQuery and
 * schedules a SearchRunnable 500 ms later. Only a runnable whose query still equals currentQuery
 * messages SearchHandler, which posts one search event per category on AppEventBus. Each page
 * change is reported to EventTracker with the tab type and whether a swipe or a tap caused it.
 * onDestroy shuts the executor down, so delayed searches still pending are dropped.
 */
package com.lanvaza.lanvaza.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.AppEventBus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.common.event.SearchAllEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SearchEntryEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SearchEventEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SearchWorkEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SearchPostEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SearchTaskEvent;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.EventTracker.Builder;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import com.lanvaza.lanvaza.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SearchMoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.done)
    ImageButton done;

    /**
     * Built in onCreate without a looper argument, so it uses the main thread's looper and runs
     * handleMessage there even though SearchRunnable sends from an executor thread.
     */
    private SearchHandler handler;
    /**
     * Runs the delayed SearchRunnable tasks off the main thread; created in onCreate and shut down
     * in onDestroy.
     */
    private ScheduledExecutorService executor;
    /**
     * Both come from the launching intent's extras and are passed to every fragment's newInstance;
     * queryContent also pre-fills the search box.
     */
    private String searchType;
    private String queryContent;
    /**
     * Filled by initFragments in tab order All, Task, File, Post, Event, Entry; the adapter's
     * titles and typeLabelIds rely on the same indices.
     */
    private List<Fragment> fragments;
    /**
     * Set by the ViewPager touch listener when a finger moves and cleared by onPageSelected, so
     * only the page change that follows a drag is tracked as a swipe.
     */
    private boolean swipedPage;

    /**
     * Indexed by page position in onPageSelected, so it must keep six entries in the same order as
     * fragments or tracking reports the wrong type or indexes past the end.
     */
    private final int[] typeLabelIds = new int[] { R.string.a_type_all, R.string.a_type_task,
                                                   R.string.a_type_file, R.string.a_type_post,
                                                   R.string.a_type_event, R.string.a_type_entry, };

    /**
     * Sends one finished debounce to all six categories: message 1 carries the query as obj and
     * every event gets its toString. Other message codes are ignored.
     */
    public static class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppEventBus.getInstance()
                            .post(new SearchAllEvent(msg.obj.toString()));

                    AppEventBus.getInstance()
                            .post(new SearchTaskEvent(msg.obj.toString()));

                    AppEventBus.getInstance()
                            .post(new SearchWorkEvent(msg.obj.toString()));

                    AppEventBus.getInstance()
                            .post(new SearchPostEvent(msg.obj.toString()));

                    AppEventBus.getInstance()
                            .post(new SearchEventEvent(msg.obj.toString()));

                    AppEventBus.getInstance()
                            .post(new SearchEntryEvent(msg.obj.toString()));
                    break;
            }
        }
    }

    /**
     * Latest non-empty text from the box. afterTextChanged writes it on the main thread and
     * SearchRunnable compares against it on an executor thread; clearing the box leaves it
     * unchanged.
     */
    private String currentQuery;

    /**
     * One debounce attempt for a single query, queued 500 ms ahead by scheduleSearch.
     */
    public class SearchRunnable implements Runnable {
        private String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Typing a, ab and abc within 500 ms queues three runnables; when the a and ab
            // runnables run, currentQuery is already abc, so only the abc runnable sends. A null
            // query never sends.
            if (query != null && query.equals(currentQuery)) {
                // Tags the query with code 1; sendMessage hands delivery over to the handler's
                // main-thread looper.
                handler.sendMessage(handler.obtainMessage(1, query));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        ButterKnife.bind(this);
        this.handler = new SearchHandler();
        searchIv.setOnClickListener(this);
        done.setOnClickListener(this);
        this.executor = Executors.newScheduledThreadPool(50);

        // queryContent must be present, because its length places the cursor after the pre-filled
        // text. The TextWatcher is attached only at the end of onCreate, so this setText schedules
        // no search.
        queryContent = getIntent().getStringExtra("queryContent");
        searchType = getIntent().getStringExtra("searchType");
        searchInput.setText(queryContent);
        searchInput.setSelection(queryContent.length());

        // The list must exist before the adapter is set, since getItem and getCount read it.
        initFragments();
        replaceViewPagerScroller();
        // With six pages, a limit of 6 keeps every tab's fragment alive whichever page is showing.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        // 忽略 ViewPager Touch 事件，ViewPager 滑动 EventTracker 撤用就无法监测行为是滑动还是点击
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                swipedPage = true;
            }
            // Returning false leaves the touch to the ViewPager so paging still works; the
            // listener only records that a drag happened.
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every selection is tracked with the tab's type label and the search page; for
                // example position 2 looks up typeLabelIds[2], a_type_file.
                Builder eventBuilder = EventTracker.getInstance()
                                                        .putProperty(R.string.a_eprop_type,
                                                           typeLabelIds[position])
                                                        .putProperty(R.string.a_eprop_page,
                                                           R.string.a_page_search);
                // Clearing the flag here means a later change made from the tab strip, which never
                // touches the ViewPager, is reported as a tap.
                if (swipedPage) {
                    eventBuilder.putProperty(R.string.a_eprop_method, R.string.a_method_swipe);
                    swipedPage = false;
                } else {
                    eventBuilder.putProperty(R.string.a_eprop_method, R.string.a_method_tap);
                }
                eventBuilder.track(R.string.a_event_filter_search);
            }
        });
        pagerSlidingTabStrip.setShouldExpand(true);
        // Tabs expand to share the width; the scroll offset and indicator height are given in dp
        // and converted to pixels for the device density.
        pagerSlidingTabStrip.setScrollOffset(DensityUtil.dpToPx(this, 10.0F));
        pagerSlidingTabStrip.setIndicatorColor(ThemeUtils.getThemeColor(this));
        pagerSlidingTabStrip.setIndicatorHeight(DensityUtil.dpToPx(this, 2.0F));
        pagerSlidingTabStrip.setUnderlineHeight(0);
        pagerSlidingTabStrip.setDividerColorResource(R.color.tb_color_grey_85);
        pagerSlidingTabStrip.setViewPager(viewPager);

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean isHandled = false;
            // Acts on key-down events, or on editor actions that deliver no key event. The search
            // action or Enter hides the keyboard and reruns the latest query after the same delay.
            // A null currentQuery never fires.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event == null
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideKeyboard(searchInput);
                    // Reruns currentQuery rather than the box text, so pressing search after
                    // clearing the box repeats the last non-empty query.
                    scheduleSearch(currentQuery);
                    isHandled = true;
                }
            }
            return isHandled;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text neither updates currentQuery nor schedules a search.
                if (s != null && s.length() > 0) {
                    currentQuery = s.toString();
                    scheduleSearch(s.toString());
                }
            }
        });
    }

    /**
     * Serves the prebuilt fragments list; the six titles are read from resources when the adapter
     * is created and follow the fragments' order.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {
                SearchMoreActivity.this.getResources().getString(R.string.search_all),
                SearchMoreActivity.this.getResources().getString(R.string.search_Task),
                SearchMoreActivity.this.getResources().getString(R.string.search_File),
                SearchMoreActivity.this.getResources().getString(R.string.search_Post),
                SearchMoreActivity.this.getResources().getString(R.string.search_Event),
                SearchMoreActivity.this.getResources().getString(R.string.entries)
        };

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is attached
            // yet, so the instances from initFragments are the ones shown.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs 0 to 5 here, matching the six titles.
            return titles[position];
        }
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a ViewPagerScroller; if the
     * field is missing or cannot be set, the exception is swallowed and the default scroller
     * stays.
     */
    private void replaceViewPagerScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Each call queues its own runnable and cancels none; the currentQuery check inside
     * SearchRunnable decides which one fires.
     */
    public void scheduleSearch(String query) {
        executor.schedule(new SearchRunnable(query), 500, TimeUnit.MILLISECONDS);
    }

    /**
     * The order here fixes each tab's position and must match SearchPagerAdapter.titles and
     * typeLabelIds; every fragment starts with the same query and search type.
     */
    public void initFragments(){
        fragments = new ArrayList<>();
        fragments.add(SearchMoreAllFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreTaskFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreFileFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMorePostFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreEventFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreEntryFragment.newInstance(queryContent, searchType));
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops searches still waiting out their 500 ms delay, so none is posted after
        // the activity is gone.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onClick(View v){
        // Only the search icon has a case, and it closes the screen.
        switch (v.getId()) {
            case R.id.search_iv:
                finish();
                break;
        }
    }
}
