/*
 * Hosts a six-tab search screen whose result fragments start from the query and type passed in the
 * launching intent. Typing in the input, or the keyboard search action, schedules a search on a
 * thread pool after a 500 ms delay. When the delay ends, the task checks that its query is still
 * the latest text. If it is, the task hands the query to a handler on the main thread, which posts
 * one search event per result type on the app event bus. Tab changes are sent to analytics, tagged
 * as a swipe or a tap.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.AppEventBus;
import com.lanvaza.lanvaza.lanvaza.bus.events.SearchAllEvent;
import com.lanvaza.lanvaza.lanvaza.bus.events.SearchEntryEvent;
import com.lanvaza.lanvaza.lanvaza.bus.events.SearchEventEvent;
import com.lanvaza.lanvaza.lanvaza.bus.events.SearchFileEvent;
import com.lanvaza.lanvaza.lanvaza.bus.events.SearchPostEvent;
import com.lanvaza.lanvaza.lanvaza.bus.events.SearchTaskEvent;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreAllFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreEntryFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreEventFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreFileFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMorePostFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreTaskFragment;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ThemeUtils;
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
     * Set by the pager's touch listener on any drag movement and cleared when a page selection
     * reads it, so only the selection that follows a drag counts as a swipe.
     */
    private boolean pageSwiped;

    /**
     * Latest non-empty text in the input, written on the main thread and compared by
     * SearchRunnable on scheduler threads; it stays null until the user types something.
     */
    private String currentQuery;

    private SearchHandler searchHandler;
    private ScheduledExecutorService scheduler;
    private String queryContent;
    private String searchType;

    private List<Fragment> fragments;

    /**
     * Analytics labels indexed by page position, in the same order as the fragments built in
     * initFragments and the titles in SearchPagerAdapter; all three must stay aligned or tabs get
     * the wrong label.
     */
    private final int[] tabTitleResIds = {
            R.string.a_type_all,
            R.string.a_type_task,
            R.string.a_type_file,
            R.string.a_type_post,
            R.string.a_type_event,
            R.string.a_type_entry
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        ButterKnife.bind(this);
        searchHandler = new SearchHandler();
        searchIv.setOnClickListener(this);
        done.setOnClickListener(this);
        scheduler = Executors.newScheduledThreadPool(50);
        queryContent = getIntent().getStringExtra("queryContent");
        searchType = getIntent().getStringExtra("searchType");
        searchInput.setText(queryContent);
        // Places the cursor after the prefilled query.
        searchInput.setSelection(queryContent.length());
        // The fragment list must exist before the adapter is set below, because getItem and
        // getCount read it directly.
        initFragments();
        initViewPagerScroller();
        // With exactly six pages, an offscreen limit of 6 keeps every fragment created rather than
        // torn down when it leaves the screen.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                pageSwiped = true;
            }
            // Returning false lets the pager still handle the touch itself, so swiping keeps
            // working while the flag is recorded.
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventTracker.AnalyticsEventBuilder eventBuilder = EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, tabTitleResIds[position])
                        .putProperty(R.string.a_eprop_page, R.string.a_page_search);
                // A drag and then a settle on page 2 tracks the file type with the swipe method
                // and resets the flag; a later tab tap finds the flag false and tracks tap.
                if (pageSwiped) {
                    eventBuilder.putProperty(R.string.a_eprop_method, R.string.a_method_swipe);
                    pageSwiped = false;
                } else {
                    eventBuilder.putProperty(R.string.a_eprop_method, R.string.a_method_tap);
                }
                eventBuilder.track(R.string.a_event_filter_search);
            }
        });
        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setScrollOffset(DisplayUtil.dip2px(this, 10.0F));
        pagerSlidingTabStrip.setIndicatorColor(ThemeUtils.getThemeColor(this));
        pagerSlidingTabStrip.setIndicatorHeight(DisplayUtil.dip2px(this, 2.0F));
        pagerSlidingTabStrip.setUnderlineHeight(0);
        pagerSlidingTabStrip.setDividerColorResource(R.color.tb_color_grey_85);
        pagerSlidingTabStrip.setViewPager(viewPager);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts a null key event (a bare IME action), or a key-down that is either the
                // search action or Enter; the Enter key-up returns false, so one press does not
                // search twice.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEARCH || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(searchInput);
                    // Searches with the last non-empty text, not the current field, so a cleared
                    // box re-runs the previous query; a null query is ignored by SearchRunnable.
                    scheduleSearch(currentQuery);
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text neither updates currentQuery nor schedules anything, so clearing the
                // box leaves the shown results in place.
                if (editable != null && editable.length() > 0) {
                    currentQuery = editable.toString();
                    scheduleSearch(editable.toString());
                }
            }
        });
    }

    // Replaces ViewPager's private scroller with a custom one via reflection.
    private void initViewPagerScroller() {
        // Any reflection failure is swallowed and the pager keeps its default scroller.
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            scrollerField.set(viewPager, scroller);
        } catch (NoSuchFieldException e1) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public void scheduleSearch(String query) {
        // Typing a, ab, abc at 0, 200 and 400 ms schedules three tasks; at 500 and 700 ms
        // currentQuery is abc, so only the last task, at 900 ms, sends a search.
        scheduler.schedule(new SearchRunnable(query), 500, TimeUnit.MILLISECONDS);
    }

    public void initFragments() {
        fragments = new ArrayList<>();
        // Each fragment gets the initial query and type as arguments; later queries reach the
        // fragments as the events that SearchHandler posts.
        fragments.add(SearchMoreAllFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreTaskFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreFileFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMorePostFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreEventFragment.newInstance(queryContent, searchType));
        fragments.add(SearchMoreEntryFragment.newInstance(queryContent, searchType));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels searches still waiting out their delay, so they never reach the
        // handler after the screen closes.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * Created in onCreate on the main thread, so its messages are handled there; what 1 carries
     * the query string in obj, and any other code is ignored.
     */
    public static class SearchHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The same query fans out as six typed events, one per tab.
                    AppEventBus.getInstance().post(new SearchAllEvent(msg.obj.toString()));
                    AppEventBus.getInstance().post(new SearchTaskEvent(msg.obj.toString()));
                    AppEventBus.getInstance().post(new SearchFileEvent(msg.obj.toString()));
                    AppEventBus.getInstance().post(new SearchPostEvent(msg.obj.toString()));
                    AppEventBus.getInstance().post(new SearchEventEvent(msg.obj.toString()));
                    AppEventBus.getInstance().post(new SearchEntryEvent(msg.obj.toString()));
                    break;
                default:
                    break;
            }
        }
    }

    // Fires the search only if the query is still the latest one after the delay.
    public class SearchRunnable implements Runnable {

        private String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            if (query != null && query.equals(currentQuery)) {
                // obtainMessage(1, query) fills what with 1 and obj with the query, the only case
                // the handler acts on.
                searchHandler.sendMessage(searchHandler.obtainMessage(1, query));
            }
        }
    }

    public class SearchPagerAdapter extends FragmentPagerAdapter {

        /**
         * Resolved once when the adapter is built; order must match the fragments list.
         */
        private final String[] titles = new String[]{
                getResources().getString(R.string.search_all),
                getResources().getString(R.string.search_Task),
                getResources().getString(R.string.search_File),
                getResources().getString(R.string.search_Post),
                getResources().getString(R.string.search_Event),
                getResources().getString(R.string.entries)
        };

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the prebuilt fragment instead of creating one, so each position always
            // maps to the same instance.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
