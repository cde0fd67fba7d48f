/*
 * Hosts three report task lists in a ViewPager under a styled tab strip, in the order this week,
 * normal, overdue. newInstance stores the project id, task type and report summary. onViewCreated
 * reads them, gives the project id, tab titles and summary to an AccomplishedTaskPagerAdapter,
 * styles the strip, attaches it to the pager, and finally opens the tab that matches the task
 * type.
 */
package com.lanvaza.lanvaza.organization.report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.Arrays;

public class AccomplishedTaskFragment extends BaseFragment {
    @BindView(R.id.pager_strip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ReportSummary summary;

    public static AccomplishedTaskFragment newInstance(String projectId, int type, ReportSummary summary) {
        Bundle args = new Bundle();
        AccomplishedTaskFragment fragment = new AccomplishedTaskFragment();
        args.putSerializable("reportSummary", summary);
        args.putString("projectId", projectId);
        args.putInt("TaskType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accomplished_task, container, false);
        // Views are bound here, before onViewCreated, which uses pagerStrip and viewPager.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String projectId = null;
        // Type 3 opens the normal tab; it is used when the arguments are missing or lack the key.
        int taskType = 3;

        if (getArguments() != null) {
            summary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
            taskType = getArguments().getInt("TaskType", 3);
        }

        String[] tabTitleArray = new String[]{
                getResources().getString(R.string.this_week),
                getResources().getString(R.string.normal),
                getResources().getString(R.string.overdue)
        };

        AccomplishedTaskPagerAdapter pagerAdapter = new AccomplishedTaskPagerAdapter(getChildFragmentManager(), projectId, Arrays.asList(tabTitleArray), summary);
        viewPager.setAdapter(pagerAdapter);

        pagerStrip.setShouldExpand(false);
        // Sizes are given in dp or sp and converted to pixels for the current screen density.
        pagerStrip.setScrollOffset(DensityUtil.dpToPx(getActivity(), 10.0F));
        pagerStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(getActivity(), 16.0F));
        pagerStrip.setTextColorResource(R.color.tb_color_grey_64);
        pagerStrip.setAllCaps(false);
        pagerStrip.setTypeface(null, Typeface.NORMAL);
        pagerStrip.setTextSize(DensityUtil.spToPx(getActivity(), 16.0F));
        pagerStrip.setIndicatorColor(ThemeUtils.getThemeColor(getContext()));
        pagerStrip.setIndicatorHeight(DensityUtil.dpToPx(getActivity(), 2.0F));
        // A height of 0 leaves no underline below the tabs, so only the indicator marks the
        // current one.
        pagerStrip.setUnderlineHeight(0);
        pagerStrip.setDividerPadding(DensityUtil.dpToPx(getActivity(), 20.0F));
        pagerStrip.setViewPager(viewPager);

        // Runs after setAdapter, since ViewPager ignores setCurrentItem while it has no adapter.
        selectTab(taskType);
    }

    // Maps the task type passed in the arguments to its tab position.
    private void selectTab(int tab) {
        // Positions follow the title order: 6 opens this week at 0, 3 opens normal at 1, and 5
        // opens overdue at 2. Any other type leaves the current page unchanged. Passing false
        // jumps to the page without the scroll animation.
        switch (tab) {
            case 5:
                this.viewPager.setCurrentItem(2, false);
                break;
            case 6:
                this.viewPager.setCurrentItem(0, false);
                break;
            case 3:
                this.viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

}
