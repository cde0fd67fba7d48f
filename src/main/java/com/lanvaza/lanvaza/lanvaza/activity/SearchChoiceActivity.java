/*
 * Hosts a five-tab search screen where the user checks search results across the All, Task, File,
 * Post and Event pages and returns the chosen items to the caller. The caller supplies the query,
 * a search type and optionally an already-selected list, and that list seeds both the activity's
 * selection and each page's arguments. Each page reports checks back through
 * onSearchResultSelected, which updates the shared selectedObjects list, broadcasts a
 * SelectionEvent on RxBus so every page can sync its check state, and refreshes the badge and done
 * button. Page changes are logged to analytics, tagged as a swipe or a tap using a flag set by the
 * pager's touch listener.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.SelectLimit;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.TbObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.RxBus;
import com.lanvaza.lanvaza.adapter.SearchResultAdapter;
import com.lanvaza.lanvaza.lanvaza.bus.event.SelectionEvent;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreAllFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreEventFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreFileFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMorePostFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreTaskFragment;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SearchChoiceActivity extends BaseActivity implements View.OnClickListener, SearchResultAdapter.ItemCheckListener {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.search_iv)
    ImageView close;
    @BindView(R.id.done)
    ImageButton done;
    @BindView(R.id.badge)
    BadgeView badge;

    /**
     * Five pages in the same order as tabTitleIds and the adapter's pageTitles; the position index
     * is shared across all three.
     */
    private List<Fragment> fragments;
    private String query;
    private String searchType;
    /**
     * Single selection list shared by every page; done returns it as the result.
     */
    private ArrayList<TbObject> selectedObjects;
    /**
     * Set on a drag over the pager and cleared by the next onPageSelected, so a page change with
     * no drag before it counts as a tap.
     */
    private boolean userSwiped;
    /**
     * Analytics labels indexed by page position, so their order must match the fragments list.
     */
    private final int[] tabTitleIds = new int[]{
            R.string.a_type_all,
            R.string.a_type_task,
            R.string.a_type_file,
            R.string.a_type_post,
            R.string.a_type_event
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_choose);
        // Must run before the listener and badge calls below, which use the bound views.
        ButterKnife.bind(this);
        close.setOnClickListener(this);
        done.setOnClickListener(this);

        // Read before initFragments, since every page is created with these two values.
        query = getIntent().getStringExtra("queryContent");
        searchType = getIntent().getStringExtra("searchType");
        badge.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.tb_color_blue));
        badge.setStrokWidth(0);
        badge.hide();

        initFragments();
        // A limit of 5 keeps all five pages alive, so check state on pages the user is not viewing
        // is not lost.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        // Remember that the next page change comes from a swipe rather than a tab tap
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                userSwiped = true;
            }
            // Returning false leaves the event unconsumed, so the pager still scrolls normally.
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventTracker.AnalyticsEventBuilder builder = EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, tabTitleIds[position])
                        .putProperty(R.string.a_eprop_page, R.string.a_page_search);
                if (userSwiped) {
                    builder.putProperty(R.string.a_eprop_method, R.string.a_method_swipe);
                    userSwiped = false;
                } else {
                    builder.putProperty(R.string.a_eprop_method, R.string.a_method_tap);
                }
                builder.track(R.string.a_event_filter_search);
            }
        });

        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setScrollOffset(DisplayUtil.dpToPx(this, 10));
        pagerSlidingTabStrip.setIndicatorColor(ThemeUtils.getThemeColor(this));
        pagerSlidingTabStrip.setIndicatorHeight(DisplayUtil.dpToPx(this, 2));
        pagerSlidingTabStrip.setUnderlineHeight(0);
        pagerSlidingTabStrip.setDividerColorResource(R.color.tb_color_grey_85);
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    /**
     * Seeds the selection from the "data_obj" extra, then builds the five pages, registers this
     * activity as each page's check listener and passes the same preselected list (possibly null)
     * to each page under "data_obj". Calls updateBadge, so the badge must already be bound.
     */
    public void initFragments() {
        selectedObjects = new ArrayList<>();
        ArrayList<TbObject> data = (ArrayList<TbObject>) getIntent().getSerializableExtra("data_obj");
        if (data != null) {
            selectedObjects.addAll(data);
            updateBadge();
        }
        fragments = new ArrayList<>();
        Fragment fragA = SearchMoreAllFragment.newInstance(query, searchType);
        Fragment fragB = SearchMoreTaskFragment.newInstance(query, searchType);
        Fragment fragC = SearchMoreFileFragment.newInstance(query, searchType);
        Fragment fragD = SearchMorePostFragment.newInstance(query, searchType);
        Fragment fragE = SearchMoreEventFragment.newInstance(query, searchType);
        ((SearchMoreAllFragment) fragA).setItemCheckListener(this);
        fragA.getArguments().putSerializable("data_obj", data);
        ((SearchMoreTaskFragment) fragB).setItemCheckListener(this);
        fragB.getArguments().putSerializable("data_obj", data);
        ((SearchMoreFileFragment) fragC).setItemCheckListener(this);
        fragC.getArguments().putSerializable("data_obj", data);
        ((SearchMorePostFragment) fragD).setItemCheckListener(this);
        fragD.getArguments().putSerializable("data_obj", data);
        ((SearchMoreEventFragment) fragE).setItemCheckListener(this);
        fragE.getArguments().putSerializable("data_obj", data);
        fragments.add(fragA);
        fragments.add(fragB);
        fragments.add(fragC);
        fragments.add(fragD);
        fragments.add(fragE);
    }

    @Override
    public void onClick(View v) {
        // The close icon leaves without setting a result; done returns the current selection under
        // the same "data_obj" key the caller used for input.
        switch (v.getId()) {
            case R.id.search_iv:
                finish();
                break;
            case R.id.done:
                Intent intent = new Intent();
                intent.putExtra("data_obj", selectedObjects);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onSearchResultSelected(Object object, boolean isSelected) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_category, R.string.a_category_results_page)
                .putProperty(R.string.a_eprop_method, isSelected ? R.string.a_category_on : R.string.a_category_off)
                .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                .track(R.string.a_event_select_search_result);
        if (object instanceof SearchModel) {
            TbObject model = new TbObject(((SearchModel) object).type, ((SearchModel) object).id);
            if (isSelected) {
                // Asks SelectLimit whether one more item is allowed; if not, the item is not added
                // and isSelected becomes false, so the posted event tells the pages to leave it
                // unchecked.
                if (!SelectLimit.isWithinLimit(selectedObjects.size() + 1)) {
                    ToastUtils.show(String.format(getString(R.string.link_limit_tip), 10));
                    isSelected = false;
                } else {
                    selectedObjects.add(model);
                }
            } else {
                // Removes the stored entry equal to this newly built TbObject, so matching depends
                // on TbObject's equality.
                selectedObjects.remove(model);
            }
            // Posted after the list changes, whether the item was added, rejected or removed, so
            // every page can update the same item by id.
            RxBus.getInstance().post(new SelectionEvent(model.id, isSelected));
            updateBadge();
        }
    }

    /**
     * Example: three selections give a visible badge reading "3" and an active, enabled done
     * button; an empty list hides the badge and disables done, so an empty result cannot be
     * returned.
     */
    private void updateBadge() {
        boolean hasSelections = selectedObjects.size() > 0;
        if (hasSelections) {
            // Text length is set to 1 only for single-digit counts; for 10 or more it is left
            // unchanged.
            if (selectedObjects.size() < 10) {
                badge.setTextLength(1);
            }
            badge.show();
            badge.setText(String.valueOf(selectedObjects.size()));
        } else {
            badge.hide();
        }

        done.setImageResource(hasSelections ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        done.setEnabled(hasSelections);
    }

    /**
     * Serves pages from the activity's fragments list, so initFragments must run before this
     * adapter is set on the pager.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles by position, matching the order of the fragments list.
         */
        private final String[] pageTitles = new String[]{getResources().getString(R.string.search_all),
                getResources().getString(R.string.search_Task), getResources().getString(R.string.search_File),
                getResources().getString(R.string.search_Post), getResources().getString(R.string.search_Event)};

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
