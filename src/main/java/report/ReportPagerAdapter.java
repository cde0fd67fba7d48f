/*
 * Builds the task-list pages for a tabbed report screen from a list of tab titles. Each page is a
 * ReportWeekTaskFragment whose query type is picked by comparing the tab's title with three string
 * resources. The titles passed in therefore decide both how many pages there are and what each
 * page queries; the project id and summary go unchanged to every page.
 */
package report;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.todo.R;

import java.util.List;

import appcontext.AppContextHolder;

/**
 * 本周汇总PagerAdapter，显示三个Tab（汇总显示，按时完成，延期完成）。
 */

public class ReportPagerAdapter extends FragmentPagerAdapter {

    private String projectId;
    private ReportSummary reportSummary;
    private List<String> titles;

    public ReportPagerAdapter(FragmentManager fm, String projectId, List<String> titles, ReportSummary reportSummary) {
        super(fm);
        this.projectId = projectId;
        this.titles = titles;
        this.reportSummary = reportSummary;
    }

    @Override
    public int getCount() {
        // A null title list gives an empty pager rather than failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        Resources resources = AppContextHolder.getInstance().getContext().getResources();
        String title = titles.get(position);
        // Titles are matched by text, not by position: with the two titles on-time and delayed,
        // position 0 queries "ontime". Only the "all" page asks for week data.
        if (resources.getString(R.string.report_task_all).equals(title)) {
            return ReportWeekTaskFragment.newInstance(projectId, "all", true, reportSummary);
        } else if (resources.getString(R.string.report_task_ontime).equals(title)) {
            return ReportWeekTaskFragment.newInstance(projectId, "ontime", false, reportSummary);
        } else if (resources.getString(R.string.report_task_delay).equals(title)) {
            return ReportWeekTaskFragment.newInstance(projectId, "delay", false, reportSummary);
        } else {
            return ReportWeekTaskFragment.newInstance(projectId, "all", true, reportSummary);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
