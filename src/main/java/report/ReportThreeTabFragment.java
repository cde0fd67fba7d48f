/*
 * Shows three report task lists, all tasks, on-time and delayed, in a ViewPager under a styled tab
 * strip, and opens on the page chosen by the caller's task type. onCreateView only inflates the
 * layout and finds the two views. onViewCreated reads the arguments, builds a ReportPagerAdapter
 * from the three titles, styles and links the tab strip, then selects the starting page.
 */
package report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtil;
import app.util.ThemeUtils;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.Arrays;

public class ReportThreeTabFragment extends BaseCommonFragment {

    /**
     * Found in onCreateView and used from onViewCreated onward.
     */
    ViewPager viewPager;

    PagerSlidingTabStrip tabStrip;

    private ReportSummary reportSummary;

    public static ReportThreeTabFragment newInstance(String projectId, int taskType, ReportSummary reportSummary) {
        Bundle args = new Bundle();
        ReportThreeTabFragment fragment = new ReportThreeTabFragment();
        args.putSerializable("reportSummary", reportSummary);
        args.putString("projectId", projectId);
        args.putInt("TaskType", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the task type to a page index in the title order all, on-time, delayed; any other value
     * leaves the pager on the page it already shows.
     */
    private void selectTab(int taskType) {
        switch (taskType) {
            case 3: //按时完成
                viewPager.setCurrentItem(1, false);
                break;
            case 6: // 汇总显示
                viewPager.setCurrentItem(0, false);
                break;
            case 5: // 延迟完成
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_three_tab, container, false);
        tabStrip = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.three_tabs);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        String projectId = null;
        // Type 3 opens the on-time page, both when there are no arguments and when the key is
        // missing.
        int taskType = 3; //按时完成

        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
            taskType = getArguments().getInt("TaskType", 3);
        }

        // This title order fixes the page order, and ReportPagerAdapter also chooses each page's
        // query by matching these same strings.
        ReportPagerAdapter adapter = new ReportPagerAdapter(getChildFragmentManager(), projectId,
                Arrays.asList(getResources().getString(R.string.report_task_all),
                        getResources().getString(R.string.report_task_ontime),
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
        // With an underline height of 0, only the accent-colored indicator marks the selected tab.
        tabStrip.setUnderlineHeight(0);
        tabStrip.setDividerPadding(DensityUtil.dip2px(getActivity(), 20.0F));
        tabStrip.setViewPager(viewPager);

        // Runs last, once the adapter is set, because ViewPager ignores setCurrentItem while it
        // has no adapter.
        selectTab(taskType);
    }

}
