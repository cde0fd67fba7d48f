/*
 * Shows two report task lists, on-time and delayed, in a ViewPager under a styled tab strip, and
 * opens on the page chosen by the caller's task type. onCreateView inflates the layout and finds
 * the pager and strip. onViewCreated then reads the arguments, builds a ReportPagerAdapter from
 * the two titles, styles and links the strip, and selects the starting page. Both pages query
 * without the week flag, since ReportPagerAdapter sets it only for the "all" title.
 */
package report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtil;
import app.util.ThemeUtils;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.Arrays;

/**
 * 本周汇总显示按时完成，延期完成两个Tab
 */

public class ReportTwoTabFragment extends BaseCommonFragment {

    /**
     * Looked up in onCreateView and used from onViewCreated onward.
     */
    ViewPager viewPager;

    PagerSlidingTabStrip tabStrip;

    private ReportSummary reportSummary;

    public static ReportTwoTabFragment newInstance(String projectId, int taskType, ReportSummary reportSummary) {
        Bundle args = new Bundle();
        ReportTwoTabFragment fragment = new ReportTwoTabFragment();
        args.putSerializable("reportSummary", reportSummary);
        args.putString("projectId", projectId);
        args.putInt("TaskType", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the task type to a page index in the title order on-time, delayed; other values leave
     * the pager on its current page.
     */
    private void selectTab(int taskType) {
        switch (taskType) {
            case 2: //按时完成
                viewPager.setCurrentItem(0, false);
                break;
            case 4: // 延迟完成
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_two_tab, container, false);
        tabStrip = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.three_tabs);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        String projectId = null;
        // Type 2 opens the on-time page, both when arguments are absent and when the key is
        // missing.
        int taskType = 2; //按时完成

        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
            taskType = getArguments().getInt("TaskType", 2);
        }

        // Page order follows this title list, and each page's query is chosen by matching these
        // strings in ReportPagerAdapter.
        ReportPagerAdapter adapter = new ReportPagerAdapter(getChildFragmentManager(), projectId,
                Arrays.asList(getResources().getString(R.string.report_task_ontime),
                        getResources().getString(R.string.report_task_delay)), reportSummary);
        viewPager.setAdapter(adapter);
        tabStrip.setShouldExpand(false);
        tabStrip.setScrollOffset(DensityUtil.dip2px(getActivity(), 10.0F));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(getActivity(), 16.0F));
        tabStrip.setTextColorResource(R.color.tb_color_grey_64);
        tabStrip.setAllCaps(false);
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setTextSize(DensityUtil.sp2px(getActivity(), 16.0F));
        tabStrip.setIndicatorColor(ThemeUtils.getAccentColor(getContext()));
        tabStrip.setIndicatorHeight(DensityUtil.dip2px(getActivity(), 2.0F));
        // A zero underline leaves the accent indicator as the only mark under the selected tab.
        tabStrip.setUnderlineHeight(0);
        tabStrip.setDividerPadding(DensityUtil.dip2px(getActivity(), 20.0F));
        tabStrip.setViewPager(viewPager);

        // Called after the adapter is set, because ViewPager ignores setCurrentItem while it has
        // no adapter.
        selectTab(taskType);
    }

}
