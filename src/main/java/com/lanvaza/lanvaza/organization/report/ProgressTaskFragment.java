/*
 * Shows a project's in-progress tasks in two tabs, normal and overdue, with each page supplied by
 * ProgressTaskPagerAdapter from the project id and the report summary. The arguments set by
 * newInstance are read once the view exists. The tab strip is then styled and attached to the
 * pager, and the starting tab is chosen from the task type.
 */
package com.lanvaza.lanvaza.organization.report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.Arrays;

public class ProgressTaskFragment extends BaseFragment {
    @BindView(R.id.pager_strip) PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.viewpager) ViewPager viewPager;

    /**
     * Read from the arguments in onViewCreated and handed to the pager adapter. It is null when no
     * arguments were set.
     */
    private ReportSummary reportSummary;

    public static ProgressTaskFragment newInstance(String projectId, int taskType, ReportSummary reportSummary) {
        Bundle bundle = new Bundle();
        ProgressTaskFragment fragment = new ProgressTaskFragment();
        bundle.putSerializable("reportSummary", reportSummary);
        bundle.putString("projectId", projectId);
        bundle.putInt("TaskType", taskType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_task, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to type 2, which selects the first tab, when the arguments or the TaskType key
        // are missing.
        int currentTaskType = 2;
        String projectId = null;
        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
            currentTaskType = getArguments().getInt("TaskType", 2);
        }

        // Tab titles are passed in page order: index 0 is normal and index 1 is overdue.
        ProgressTaskPagerAdapter pagerAdapter = new ProgressTaskPagerAdapter(getChildFragmentManager(),
            projectId, Arrays.asList(getResources().getString(R.string.normal), getResources().getString(R.string.overdue)), reportSummary);
        viewPager.setAdapter(pagerAdapter);
        pagerStrip.setShouldExpand(false);
        // The sizes below are given in dp or sp and converted to pixels for the current activity
        // through DensityUtil.
        pagerStrip.setScrollOffset(DensityUtil.dpToPx(getActivity(), 10f));
        pagerStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(getActivity(), 16f));
        pagerStrip.setTextColorResource(R.color.tb_color_grey_64);
        pagerStrip.setAllCaps(false);
        pagerStrip.setTypeface(null, Typeface.NORMAL);
        pagerStrip.setTextSize(DensityUtil.spToPx(getActivity(), 16f));
        pagerStrip.setIndicatorColor(ThemeUtils.getPrimaryColor(getContext()));
        pagerStrip.setIndicatorHeight(DensityUtil.dpToPx(getActivity(), 2f));
        pagerStrip.setUnderlineHeight(0);
        pagerStrip.setDividerPadding(DensityUtil.dpToPx(getActivity(), 20f));
        pagerStrip.setViewPager(viewPager);
        setCurrentTab(currentTaskType);
    }

    /**
     * Maps a task type to a tab without animation: 2 selects the normal tab at 0 and 4 selects the
     * overdue tab at 1. Any other value leaves the pager on its current page.
     */
    private void setCurrentTab(int type) {
        switch (type) {
            case 2:
                viewPager.setCurrentItem(0, false);
                break;
            case 4:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }
}
