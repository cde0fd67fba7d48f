/*
 * Shows a report's tasks in a ViewPager with three tabs (this week, normal and overdue) under a
 * styled tab strip, and opens on the tab that matches the task type it is given. newInstance puts
 * the project id, the type and the report summary into the arguments. onCreateView inflates and
 * binds the two views. onViewCreated reads the arguments back, builds the pager adapter with the
 * three titles in that order, styles the strip, attaches it to the pager and then selects the
 * starting tab.
 */
package com.lanvaza.lanvaza.report;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import app.util.ThemeUtils;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

import java.util.Arrays;

public class AccomplishedTaskFragment extends BaseFragment {

    @BindView(R.id.pager_strip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ReportSummary reportSummary;

    /**
     * The keys "reportSummary", "projectId" and "TaskType" must match the ones onViewCreated
     * reads, or the fragment falls back to null values and the default type.
     */
    public static AccomplishedTaskFragment newInstance(String projectId, int type, ReportSummary reportSummary) {
        Bundle bundle = new Bundle();
        AccomplishedTaskFragment fragment = new AccomplishedTaskFragment();
        bundle.putSerializable("reportSummary", reportSummary);
        bundle.putString("projectId", projectId);
        bundle.putInt("TaskType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_accomplished_task, container, false);
        // Binding happens before the view is returned, so pagerStrip and viewPager are already set
        // when onViewCreated styles and fills them.
        bindViews(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
        String projectId = getArguments().getString("projectId");
        // When no "TaskType" was stored, the default 3 is used, and selectTab maps it to page 1,
        // the normal tab.
        int lastTabIndex = getArguments().getInt("TaskType", 3);
        AccomplishedTaskPagerAdapter adapter = new AccomplishedTaskPagerAdapter(getChildFragmentManager(), projectId,
                Arrays.asList(getResources().getString(R.string.this_week), getResources().getString(R.string.normal), getResources().getString(R.string.overdue)), reportSummary);
        viewPager.setAdapter(adapter);

        pagerStrip.setShouldExpand(false);
        // Sizes are given in dp and converted to pixels for the device density, so the strip looks
        // the same on every screen.
        pagerStrip.setScrollOffset(DensityUtil.dpToPx(getActivity(), 10.0f));
        pagerStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(getActivity(), 16.0f));
        pagerStrip.setTextColorResource(R.color.tb_color_grey_64);
        pagerStrip.setAllCaps(false);
        pagerStrip.setTypeface(null, Typeface.NORMAL);
        // The text size is converted from sp rather than dp, so it also follows the user's font
        // scale.
        pagerStrip.setTextSize(DensityUtil.spToPx(getActivity(), 16.0f));
        pagerStrip.setIndicatorColor(ThemeUtils.getThemeColor(getContext()));
        pagerStrip.setIndicatorHeight(DensityUtil.dpToPx(getActivity(), 2.0f));
        pagerStrip.setUnderlineHeight(0);
        pagerStrip.setDividerPadding(DensityUtil.dpToPx(getActivity(), 20.0f));
        // This is called after setAdapter, so the pager already has its pages when the strip is
        // attached.
        pagerStrip.setViewPager(viewPager);
        // The starting tab is chosen last, after the strip is attached, so the strip's indicator
        // follows the jump.
        selectTab(lastTabIndex);
    }

    // Maps the task type to its tab: this week, normal, overdue
    private void selectTab(int lastTabIndex) {
        // For example, type 5 selects page 2 (overdue) and type 6 selects page 0 (this week). Any
        // other value leaves the page unchanged. Passing false jumps straight to the page without
        // the scroll animation.
        switch (lastTabIndex) {
            case 3:
                viewPager.setCurrentItem(1, false);
                break;
            case 5:
                viewPager.setCurrentItem(2, false);
                break;
            case 6:
                viewPager.setCurrentItem(0, false);
                break;
        }
    }
}
