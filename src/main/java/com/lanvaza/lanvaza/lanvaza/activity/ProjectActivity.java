/*
 * Shows one project as five swipeable pages in a ViewPager, with a row of tabs and a sliding
 * indicator line under them. onCreate binds the views, sets up the toolbar and the one-fifth-width
 * indicator, then asks the base class to load the project from the intent. Only when onDataLoaded
 * fires does initViews set the title, attach the page listener and build the fragment adapter,
 * because both the title and the adapter read getCurrentProject. A tab click or a swipe selects a
 * page, and labelAnimation moves the highlight and slides the indicator from currIndex to the new
 * position.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.fragment.EventFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.MemberFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.PostFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskGroupListFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkListFragment;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在这里跳转5个板块
 */
public class ProjectActivity extends ProjectBaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.project_content_viewpager)
    ViewPager viewPager;
    @InjectView(R.id.pager_anim_img)
    ImageView imageLine;
    @InjectView(R.id.posts_rel)
    View postsTab;
    @InjectView(R.id.tasks_rel)
    View tasksTab;
    @InjectView(R.id.files_rel)
    View filesTab;
    @InjectView(R.id.events_rel)
    View eventsTab;
    @InjectView(R.id.members_rel)
    View membersTab;
    @InjectView(R.id.progressBarLayout)
    View progressLayout;
    /**
     * Built only after the project is loaded, since its constructor reads the current project.
     */
    private MyAdapter adapter;
    /**
     * The tab currently drawn as selected, so the next change can clear it.
     */
    private View selectedTab;
    /**
     * Last page index shown, used as the start point of the next indicator slide.
     */
    private int currIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ButterKnife.inject(this);
        // Gives the inherited progressBar field the progress layout before initData starts
        // loading.
        progressBar = progressLayout;
        // Toolbar and indicator setup need no project data, so they run first; page setup waits
        // for onDataLoaded.
        initViewsBeforeLoadData();
        initData();

    }

    @Override
    public void onDataLoaded() {
        initViews();
    }


    /**
     * Prefers a serialized Project under data_obj and falls back to a non-blank id under
     * data_obj_id; if neither is present, no load is requested here.
     */
    private void initData() {
        if (getIntent().getSerializableExtra("data_obj") != null) {
            super.loadDataIfNeed((Project) getIntent().getSerializableExtra("data_obj"));
        } else if (StringUtils.isNotBlank(getIntent().getStringExtra("data_obj_id"))) {
            super.loadDataIfNeed(getIntent().getStringExtra("data_obj_id"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_back);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initViewsBeforeLoadData() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setTitle("");
        //设置引导线的长度为屏幕五分之一
        ViewGroup.LayoutParams lp = imageLine.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives a 216-pixel indicator, one tab's width.
        int width = DensityUtil.screenWidthInPix(this) / 5;
        lp.width = width;
        // currIndex is still 0 here, so this highlights the tasks tab and slides the line from 0
        // to 0.
        labelAnimation(currIndex);
    }

    private void initViews() {
        // Safe only after loading, which is why this runs from onDataLoaded and not from onCreate.
        getSupportActionBar().setTitle(getCurrentProject().getName());
        //管理5个fragment的切换,同时侦听滑动事件，播放标签动画
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                labelAnimation(position);
            }
        });
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tasks_rel:
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_enter_task_groups);
                // Each tab's tag must be a String holding its page index; a non-numeric tag makes
                // parseInt throw NumberFormatException.
                int tagNum = Integer.parseInt((String) v.getTag());
                // Changing the page fires onPageSelected, which runs labelAnimation, so clicks and
                // swipes share one highlight path.
                viewPager.setCurrentItem(tagNum, true);
                break;
            case R.id.posts_rel:
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_enter_posts);
                int tagNum1 = Integer.parseInt((String) v.getTag());
                viewPager.setCurrentItem(tagNum1, true);
                break;
            case R.id.files_rel:
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_enter_files);
                int tagNum2 = Integer.parseInt((String) v.getTag());
                viewPager.setCurrentItem(tagNum2, true);
                break;
            case R.id.events_rel:
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_enter_events);
                int tagNum3 = Integer.parseInt((String) v.getTag());
                viewPager.setCurrentItem(tagNum3, true);
                break;
            case R.id.members_rel:
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_enter_members);
                int tagNum4 = Integer.parseInt((String) v.getTag());
                viewPager.setCurrentItem(tagNum4, true);
                break;
        }

    }

    private void labelAnimation(int position) {
        // Before the first call no tab is recorded, so postsTab stands in and simply gets
        // deselected.
        if (selectedTab == null) {
            selectedTab = postsTab;
        }
        // The positions follow MyAdapter's order: 0 tasks, 1 posts, 2 files, 3 events, 4 members.
        // Any other value leaves the highlight unchanged but still slides the line.
        switch (position) {
            case 0:
                selectedTab.setSelected(false);
                tasksTab.setSelected(true);
                selectedTab = tasksTab;
                break;
            case 1:
                selectedTab.setSelected(false);
                postsTab.setSelected(true);
                selectedTab = postsTab;
                break;
            case 2:
                selectedTab.setSelected(false);
                filesTab.setSelected(true);
                selectedTab = filesTab;
                break;
            case 3:
                selectedTab.setSelected(false);
                eventsTab.setSelected(true);
                selectedTab = eventsTab;
                break;
            case 4:
                selectedTab.setSelected(false);
                membersTab.setSelected(true);
                selectedTab = membersTab;
                break;
            default:
                break;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels; // 获取分辨率宽度
        // One tab's width in pixels, matching the indicator width set in initViewsBeforeLoadData.
        int screen = screenW / 5;

        // Slides horizontally from the old tab to the new one. With 216-pixel tabs, going from
        // page 1 to page 3 moves the line from x 216 to x 648.
        Animation animation = new TranslateAnimation(currIndex * screen, position * screen, 0, 0);
        // Updated before the animation starts so the next call begins from this position.
        currIndex = position;

        // Keeps the line at its end position; without it the indicator would jump back to its
        // layout origin after each slide.
        animation.setFillAfter(true);
        animation.setDuration(60);
        imageLine.startAnimation(animation);
    }

    /**
     * Creates all five fragments once, up front, and getItem hands back those same instances by
     * index. The list order fixes which tab each page belongs to.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> myList = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
            myList.add(TaskGroupListFragment.newInstance());
            myList.add(PostFragment.newInstance());
            // The files page is opened at the project's root collection.
            myList.add(WorkListFragment.newInstance(getCurrentProject().get_rootCollectionId(), null, ""));
            myList.add(EventFragment.newInstance());
            myList.add(MemberFragment.newInstance());
        }

        @Override
        public Fragment getItem(int i) {
            return myList.get(i);
        }

        @Override
        public int getCount() {
            return myList.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page view to the fragment that owns it, and treats a null object as no
            // match.
            return object != null && ((Fragment) object).getView() == view;
        }


    }

}
