/*
 * Lets the user pick search results across five tabs (all, task, file, post and event) and returns
 * them to the caller. Selections start from the intent's "data_obj" list and grow and shrink
 * through onSearchItemSelected. Each change is posted on the event bus and counted on a badge, and
 * the selections go back as the "data_obj" result on close or done. With "share_single_select"
 * set, only task taps count, and a confirmed task is returned alone. Tab changes are tracked as
 * swipe or tap, depending on whether the pager saw a drag.
 */
package com.lanvaza.lanvaza.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.LimitChecker;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.TbObject;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.ObjectSelectedEvent;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.DialogUtil;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SearchChoiceActivity extends BaseActivity implements View.OnClickListener, SearchMoreAllAdapter.TaskClickListener, SearchBaseAdapter.SelectListener {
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
    private List<Fragment> fragments;
    /**
     * Current picks, shared by the badge, the limit check and the result intent.
     */
    private ArrayList<TbObject> selectedObjects;
    private String queryContent;
    private String searchType;
    /**
     * A drag on the pager sets this; the next page change consumes it and resets it.
     */
    private boolean swiped;

    /**
     * Indexed by page position, so the order must match the fragments list built in
     * setupFragments.
     */
    private final int[] TAB_TITLE_RES_IDS = {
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
        ButterKnife.bind(this);
        close.setOnClickListener(this);
        done.setOnClickListener(this);
        queryContent = getIntent().getStringExtra("queryContent");
        searchType = getIntent().getStringExtra("searchType");
        badge.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.tb_color_blue));
        badge.setStrokWidth(0f);
        // Hidden before setupFragments, which shows it again when the intent carries earlier
        // picks.
        badge.hide();
        setupFragments();
        // A limit of five covers all five pages, so no page's fragment view is torn down while
        // paging.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                swiped = true;
            }
            // Returning false leaves the touch to the pager so swiping still works.
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventTracker.Builder builder = EventTracker.getInstance().putProperty(R.string.a_eprop_type, TAB_TITLE_RES_IDS[position])
                        .putProperty(R.string.a_eprop_page, R.string.a_page_search);
                if (swiped) {
                    builder.putProperty(R.string.a_eprop_method, R.string.a_method_swipe);
                    swiped = false;
                } else {
                    builder.putProperty(R.string.a_eprop_method, R.string.a_method_tap);
                }
                builder.track(R.string.a_event_filter_search);
            }
        });
        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setScrollOffset(DensityUtil.dpToPx(this, 10.0F));
        pagerSlidingTabStrip.setIndicatorColor(ThemeUtils.getThemeColor(this));
        pagerSlidingTabStrip.setIndicatorHeight(DensityUtil.dpToPx(this, 2.0F));
        pagerSlidingTabStrip.setUnderlineHeight(0);
        pagerSlidingTabStrip.setDividerColorResource(R.color.tb_color_grey_85);
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    public void setupFragments() {
        selectedObjects = new ArrayList<>();
        // The earlier picks are copied into selectedObjects and also handed, unchanged, to each
        // fragment's arguments; a fragment built without arguments does not receive them.
        ArrayList data = (ArrayList) getIntent().getSerializableExtra("data_obj");
        if (data != null) {
            selectedObjects.addAll(data);
            updateBadge();
        }
        fragments = new ArrayList<>();
        SearchMoreAllFragment searchMoreAllFragment = SearchMoreAllFragment.newInstance(queryContent, searchType);
        SearchMoreTaskFragment searchMoreTaskFragment = SearchMoreTaskFragment.newInstance(queryContent, searchType);
        SearchMoreFileFragment searchMoreFileFragment = SearchMoreFileFragment.newInstance(queryContent, searchType);
        SearchMorePostFragment searchMorePostFragment = SearchMorePostFragment.newInstance(queryContent, searchType);
        SearchMoreEventFragment searchMoreEventFragment = SearchMoreEventFragment.newInstance(queryContent, searchType);

        if (searchMoreAllFragment.getArguments() != null) {
            searchMoreAllFragment.getArguments().putSerializable("data_obj", data);
        }
        if (searchMoreTaskFragment.getArguments() != null) {
            searchMoreTaskFragment.getArguments().putSerializable("data_obj", data);
        }
        if (searchMoreFileFragment.getArguments() != null) {
            searchMoreFileFragment.getArguments().putSerializable("data_obj", data);
        }
        if (searchMorePostFragment.getArguments() != null) {
            searchMorePostFragment.getArguments().putSerializable("data_obj", data);
        }
        if (searchMoreEventFragment.getArguments() != null) {
            searchMoreEventFragment.getArguments().putSerializable("data_obj", data);
        }

        // In single-select mode only the task tab reports taps and no tab reports selections. The
        // selection list therefore never changes, and done stays disabled unless earlier picks
        // were passed in.
        if (getIntent().getBooleanExtra("share_single_select", false)) {
            searchMoreTaskFragment.setTaskClickListener((SearchMoreAllAdapter.TaskClickListener) this);
        } else {
            searchMoreAllFragment.setSelectListener((SearchBaseAdapter.SelectListener) this);
            searchMoreTaskFragment.setSelectListener((SearchBaseAdapter.SelectListener) this);
            searchMoreFileFragment.setSelectListener((SearchBaseAdapter.SelectListener) this);
            searchMorePostFragment.setSelectListener((SearchBaseAdapter.SelectListener) this);
            searchMoreEventFragment.setSelectListener((SearchBaseAdapter.SelectListener) this);
        }
        // Added in tab order, matching TAB_TITLE_RES_IDS and the pager titles.
        fragments.add(searchMoreAllFragment);
        fragments.add(searchMoreTaskFragment);
        fragments.add(searchMoreFileFragment);
        fragments.add(searchMorePostFragment);
        fragments.add(searchMoreEventFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                finish();
                // falls through: closing also returns the current selection
            case R.id.done:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data_obj", selectedObjects);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    /**
     * Only SearchModel items change the selection, and a new pick is accepted while the count plus
     * one is within LimitChecker's limit. When a pick is refused, flag turns false, so the bus
     * event reports the item as unselected and the badge stays unchanged.
     */
    @Override
    public void onSearchItemSelected(Object obj, boolean flag) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_results_page)
                .putProperty(R.string.a_eprop_method, flag ? R.string.a_category_on : R.string.a_category_off)
                .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_select_search_result);
        if (obj instanceof SearchModel) {
            TbObject tbObject = new TbObject(((SearchModel) obj).type, ((SearchModel) obj).id);
            if (flag) {
                if (LimitChecker.isWithinLimit(selectedObjects.size() + 1)) {
                    selectedObjects.add(tbObject);
                } else {
                    flag = false;
                    ToastUtils.show(String.format(getString(R.string.link_limit_tip), Integer.valueOf(10)));
                }
            } else {
                // Removal matches by TbObject equality against a freshly built object with the
                // same type and id.
                selectedObjects.remove(tbObject);
            }
            EventBus.getInstance().post(new ObjectSelectedEvent(tbObject.id, flag));
            updateBadge();
        }
    }

    @Override
    public void onTaskClick(final SearchModel.Task task) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        content.setText(R.string.share_file_to_task);
        // Nothing is returned until the dialog is confirmed; the result then carries the tapped
        // task itself, not a list.
        DialogUtil.showConfirmDialog(this, R.string.confirm_send, dialogView, (dialogInterface, i) -> {
            ToastUtils.show(task.content);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data_obj", task);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });
    }

    /**
     * Shows the count on the badge and enables done only when at least one object is picked. For
     * example, 3 picks show "3" with text length 1; from 10 picks on, the text length is left as
     * it was.
     */
    private void updateBadge() {
        boolean hasSelectedOne = selectedObjects.size() > 0;
        if (hasSelectedOne) {
            if (selectedObjects.size() < 10) {
                badge.setTextLength(1);
            }
            badge.show();
            badge.setText(String.valueOf(selectedObjects.size()));
        } else {
            badge.hide();
        }
        done.setImageResource(hasSelectedOne ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        done.setEnabled(hasSelectedOne);
    }

    /**
     * Titles are read from the activity's resources when the adapter is built. Their five entries
     * must line up with the fragments list, since getItem and getPageTitle share the position.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {
                getResources().getString(R.string.search_all),
                getResources().getString(R.string.search_Task),
                getResources().getString(R.string.search_File),
                getResources().getString(R.string.search_Post),
                getResources().getString(R.string.search_Event)
        };

        SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public int getCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
