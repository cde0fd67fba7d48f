/*
 * Hosts one of four report fragments in a single container and switches between them by an integer
 * report type from 0 to 6. The first type comes from the intent built by start. Later types come
 * from the popup menu that opens when the title is tapped; its items call showFragment with 0 to
 * 3. showFragment stores the type, updates the title, and hides every fragment listed in
 * fragmentTags. It then logs an analytics event and shows or creates the fragment for that type,
 * all in one transaction. The popup is built lazily, and each time it opens its check marks are
 * refreshed from the stored type.
 */
package com.lanvaza.lanvaza.organization.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

import app.common.Analytics;
import report.ReportProjectTaskFragment;
import report.ReportThreeTabFragment;
import report.ReportTwoTabFragment;
import report.TaskInReportFragment;
import app.util.DensityUtil;
import app.util.PopupHelper;

/**
 * 按类型展示报表任务的容器
 * 使用的 Fragment 为 [TaskInReportFragment] / [ReportProjectTaskFragment] / [ReportTwoTabFragment] / [ReportThreeTabFragment]
 */
public class ReportTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this title opens the type menu, and updateTitle writes the current type's name into
     * it.
     */
    TextView titleView;

    Toolbar toolbar;

    /**
     * Fragments are added through the R.id.container id in each transaction, not through this
     * field.
     */
    FrameLayout container;

    /**
     * Stays null until the first showPopupMenu call, then is reused; updateMenuSelection checks
     * for the null.
     */
    PopupWindow popupWindow;

    /**
     * Holds the type shown last, which showPopupMenu reads to mark the matching menu item.
     */
    private int taskType;
    private ReportSummary summary;
    private String projectId;
    /**
     * Holds the tags of the four fragment classes. onCreate fills it before the first showFragment
     * so that every call can hide all four.
     */
    private List<String> fragmentTags = new ArrayList<>();

    /**
     * Hides all four marks, then shows one. Types 2 and 4 share the member mark, and 3, 5 and 6
     * share the tag mark. Any other value leaves no mark visible.
     */
    private void updateMenuSelection(int taskType) {
        if (popupWindow == null) {
            return;
        }
        View contentView = popupWindow.getContentView();
        View taskMark = contentView.findViewById(R.id.report_task_menu_task_selected);
        View taskListMark = contentView.findViewById(R.id.report_task_menu_tasklist_selected);
        View memberMark = contentView.findViewById(R.id.report_task_menu_member_selected);
        View tagMark = contentView.findViewById(R.id.report_task_menu_tag_selected);

        // Clearing every mark first keeps at most one visible when the type has changed between
        // openings.
        taskMark.setVisibility(View.GONE);
        taskListMark.setVisibility(View.GONE);
        memberMark.setVisibility(View.GONE);
        tagMark.setVisibility(View.GONE);

        switch (taskType) {
            case 0:
                taskMark.setVisibility(View.VISIBLE);
                break;
            case 1:
                taskListMark.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 5:
            case 6:
                tagMark.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                memberMark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示几种不同类型的报表
     * 0 按任务查看
     * 1 按列表查看
     * 2、4 按成员查看
     * 3、5、6 按标签查看
     *
     * @param taskType 报表类型
     */
    private void showFragment(int taskType) {
        // The type is stored first so that a later menu opening marks this selection.
        this.taskType = taskType;
        updateTitle(taskType);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // All hides, removals, adds and shows go into this one transaction, so the switch is
        // applied as a whole.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every tagged fragment before one is added or shown leaves only the chosen
        // fragment visible. Tags with no fragment yet are skipped.
        for (String tag : fragmentTags) {
            Fragment existing = fragmentManager.findFragmentByTag(tag);
            if (existing != null) {
                transaction.hide(existing);
            }
        }
        // A fragment keeps the taskType it was built with. Types 2 and 4 share one tag, as do 3, 5
        // and 6. Showing any of them replaces the existing instance with one built for the new
        // type.
        switch (taskType) {
            // Every case logs the same event. Only the category changes, naming the chosen view,
            // for example task by task for type 0.
            case 0:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_by_task)
                        .track(R.string.a_event_organization_view_report);
                // Types 0 and 1 reuse their fragment. The first call creates it with the current
                // projectId and summary; later calls only show the instance hidden above.
                String tag1 = TaskInReportFragment.class.getSimpleName();
                Fragment fragment1 = fragmentManager.findFragmentByTag(tag1);
                if (fragment1 == null) {
                    fragment1 = TaskInReportFragment.newInstance(projectId, summary);
                    transaction.add(R.id.container, fragment1, tag1);
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 1:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_by_list)
                        .track(R.string.a_event_organization_view_report);
                String tag2 = ReportProjectTaskFragment.class.getSimpleName();
                Fragment fragment2 = fragmentManager.findFragmentByTag(tag2);
                if (fragment2 == null) {
                    fragment2 = ReportProjectTaskFragment.newInstance(projectId, summary);
                    transaction.add(R.id.container, fragment2, tag2);
                } else {
                    transaction.show(fragment2);
                }
                break;
            case 2: // 按成员分类
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_by_member)
                        .track(R.string.a_event_organization_view_report);
                // This is the same class tag as type 4, so a fragment left by either type is found
                // and removed here.
                String tag3 = ReportTwoTabFragment.class.getSimpleName();
                Fragment fragment3 = fragmentManager.findFragmentByTag(tag3);
                if (fragment3 != null) {
                    transaction.remove(fragment3);
                }
                fragment3 = ReportTwoTabFragment.newInstance(projectId, taskType, summary);
                transaction.add(R.id.container, fragment3, tag3);
                break;
            case 3: // 按标签分组
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_by_tag)
                        .track(R.string.a_event_organization_view_report);
                // Types 3, 5 and 6 all use this tag. Whichever of them ran last left the instance
                // that is removed here.
                String tag4 = ReportThreeTabFragment.class.getSimpleName();
                Fragment fragment4 = fragmentManager.findFragmentByTag(tag4);
                if (fragment4 != null) {
                    transaction.remove(fragment4);
                }
                fragment4 = ReportThreeTabFragment.newInstance(projectId, taskType, summary);
                transaction.add(R.id.container, fragment4, tag4);
                break;
            case 4: // 按成员分类
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_lately_by_member)
                        .track(R.string.a_event_organization_view_report);
                String tag5 = ReportTwoTabFragment.class.getSimpleName();
                Fragment fragment5 = fragmentManager.findFragmentByTag(tag5);
                if (fragment5 != null) {
                    transaction.remove(fragment5);
                }
                fragment5 = ReportTwoTabFragment.newInstance(projectId, taskType, summary);
                transaction.add(R.id.container, fragment5, tag5);
                break;
            case 5: // 按标签分组
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_delay_by_tag)
                        .track(R.string.a_event_organization_view_report);
                String tag6 = ReportThreeTabFragment.class.getSimpleName();
                Fragment fragment6 = fragmentManager.findFragmentByTag(tag6);
                if (fragment6 != null) {
                    transaction.remove(fragment6);
                }
                fragment6 = ReportThreeTabFragment.newInstance(projectId, taskType, summary);
                transaction.add(R.id.container, fragment6, tag6);
                break;
            case 6: // 按标签分组
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_next_by_tag)
                        .track(R.string.a_event_organization_view_report);
                String tag7 = ReportThreeTabFragment.class.getSimpleName();
                Fragment fragment7 = fragmentManager.findFragmentByTag(tag7);
                if (fragment7 != null) {
                    transaction.remove(fragment7);
                }
                fragment7 = ReportThreeTabFragment.newInstance(projectId, taskType, summary);
                transaction.add(R.id.container, fragment7, tag7);
                break;
            // Any value outside 0 to 6 falls back to the task view and is logged as task by task.
            // For such a value updateTitle sets an empty title.
            default:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_o_task_tab)
                        .putResource(R.string.a_eprop_left_nav, R.string.a_left_nav_task)
                        .putResource(R.string.a_eprop_type, R.string.a_category_organization)
                        .putResource(R.string.a_eprop_category, R.string.a_param_task_by_task)
                        .track(R.string.a_event_organization_view_report);
                String tag8 = TaskInReportFragment.class.getSimpleName();
                Fragment fragment8 = fragmentManager.findFragmentByTag(tag8);
                if (fragment8 == null) {
                    fragment8 = TaskInReportFragment.newInstance(projectId, summary);
                    transaction.add(R.id.container, fragment8, tag8);
                } else {
                    transaction.show(fragment8);
                }
        }
        // Committing on a destroyed manager would throw, so in that case the switch is dropped.
        // commitAllowingStateLoss lets a switch made after state is saved go through without an
        // exception, but that switch is not kept in the saved state.
        if (!fragmentManager.isDestroyed()) {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Maps the type to one of four menu strings, grouped the same way as updateMenuSelection. An
     * unknown type leaves the title empty.
     */
    private void updateTitle(int taskType) {
        String title = "";
        switch (taskType) {
            case 4:
            case 2:
                title = this.getResources().getString(R.string.report_task_menu_member);
                break;
            case 0:
                title = this.getResources().getString(R.string.report_task_menu_task);
                break;
            case 1:
                title = this.getResources().getString(R.string.report_task_menu_tasklist);
                break;
            case 3:
            case 5:
            case 6:
                title = this.getResources().getString(R.string.report_task_menu_tag);
                break;
        }
        titleView.setText(title);
    }

    /**
     * 启动 ReportTaskActivity
     * <p>
     * 0 按任务查看
     * 1 按列表查看
     * 2、4 按成员查看
     * 3、5、6 按标签查看
     *
     * @param activity    启动时的 Activity
     * @param projectId   项目 ID
     * @param taskType    当前任务类型
     * @param reportSummary 项目报表的汇总信息
     */
    public static void start(Activity activity, String projectId, int taskType, ReportSummary reportSummary) {
        // These keys must match those onCreate reads. The type is stored under currentTaskType,
        // and a missing type reads back as 0.
        Intent intent = new Intent(activity, ReportTaskActivity.class);
        intent.putExtra("reportSummary", reportSummary);
        intent.putExtra("projectId", projectId);
        intent.putExtra("currentTaskType", taskType);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only types 0 to 3 can be reached here; types 4, 5 and 6 come only from the launching
        // intent. popupWindow is non-null at this point because these ids belong to the popup's
        // own items.
        switch (v.getId()) {
            case R.id.report_task_menu_task:
                showFragment(0);
                popupWindow.dismiss();
                break;
            case R.id.report_task_menu_tasklist:
                showFragment(1);
                popupWindow.dismiss();
                break;
            case R.id.report_task_menu_member:
                showFragment(2);
                popupWindow.dismiss();
                break;
            case R.id.report_task_menu_tag:
                showFragment(3);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_task);

        titleView = findViewById(R.id.org_project_report_title);
        toolbar = findViewById(R.id.toolbar);
        container = findViewById(R.id.container);
        // The title acts as the button that opens the type menu.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        // The summary from the intent is passed to every fragment that showFragment creates.
        summary = (ReportSummary) getIntent().getSerializableExtra("reportSummary");
        projectId = getIntent().getStringExtra("projectId");
        // A missing type defaults to 0, the task view.
        taskType = getIntent().getIntExtra("currentTaskType", 0);
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }

        // The tags must be added before showFragment runs, because it hides fragments by these
        // tags.
        fragmentTags.add(TaskInReportFragment.class.getSimpleName());
        fragmentTags.add(ReportProjectTaskFragment.class.getSimpleName());
        fragmentTags.add(ReportTwoTabFragment.class.getSimpleName());
        fragmentTags.add(ReportThreeTabFragment.class.getSimpleName());


        // The toolbar's own title is cleared so that only titleView shows the type name.
        toolbar.setTitle("");
        this.setToolbar(toolbar);

        // On recreation the fragment manager has already restored the fragments under these tags.
        // showFragment hides them and then reuses or replaces them, starting again from the type
        // in the intent rather than the last menu choice.
        showFragment(taskType);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would outlive the activity's
        // window, so it is closed first.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    public void showPopupMenu() {
        // The popup is built only once. The menu layout is inflated, and its four items get this
        // activity as their click listener, which routes taps to onClick.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this, null, R.attr.actionOverflowMenuStyle);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_org_report_task_menu, null);
            popupWindow.setContentView(contentView);
            popupWindow.setElevation(DensityUtil.dip2px(this, 12.0F));
            // This fixed 190dp width replaces the WRAP_CONTENT width set just above.
            popupWindow.setWidth(DensityUtil.dip2px(this, 190.0F));
            // Outside touches and focus together let a tap elsewhere or the back key close the
            // menu.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            View taskItem = contentView.findViewById(R.id.report_task_menu_task);
            View taskListItem = contentView.findViewById(R.id.report_task_menu_tasklist);
            View memberItem = contentView.findViewById(R.id.report_task_menu_member);
            View tagItem = contentView.findViewById(R.id.report_task_menu_tag);

            taskItem.setOnClickListener(this);
            taskListItem.setOnClickListener(this);
            memberItem.setOnClickListener(this);
            tagItem.setOnClickListener(this);
        }
        // The marks are refreshed on every opening, since the type may have changed since the last
        // one.
        updateMenuSelection(this.taskType);
        // Drops the menu from the toolbar, offset by 11dp and 13dp converted to pixels, with start
        // and top gravity.
        PopupHelper.showAsDropDownCompat(popupWindow,
                toolbar,
                DensityUtil.dip2px(this, 11.0F),
                DensityUtil.dip2px(this, 13.0F),
                Gravity.START | Gravity.TOP);
    }

}
