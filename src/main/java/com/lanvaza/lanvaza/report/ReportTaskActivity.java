/*
 * Shows one list of a project's report tasks at a time, chosen by an integer task type, and lets
 * the user switch among four categories from a popup opened through the title. start packs the
 * project id, type and summary into the intent, and onCreate reads them, registers the fragment
 * tags and shows the first list. showTaskFragment is the only place the list changes: it stores
 * the type, sets the title, hides every tagged fragment, logs an event and adds or shows the
 * matching fragment in one transaction. chooseTask builds the popup once, marks the current type
 * and shows it, and onClick maps the popup rows back to types 0 to 3.
 */
package com.lanvaza.lanvaza.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.container_fl) FrameLayout containerFl;

    /**
     * Holds one tag per fragment class. showTaskFragment hides whatever is found under these tags,
     * so a fragment added under any other tag would stay visible behind the chosen one.
     */
    private List<String> fragmentTags = new ArrayList<>();
    /**
     * Created on the first title tap and reused after that. It stays null until then, which is why
     * onDestroy checks it before dismissing.
     */
    PopupWindow popupWindow;

    private ReportSummary reportSummary;

    private String projectId;
    /**
     * Holds the current type, from 0 to 6. Types 4 to 6 can arrive only through start, because the
     * popup rows map to 0 to 3 only.
     */
    private int taskType;

    /**
     * The extra keys match the ones onCreate reads. The summary travels as a Serializable extra
     * and is cast back on arrival.
     */
    public static void start(Activity context, String projectId, int taskType, ReportSummary reportSummary) {
        Intent intent = new Intent(context, ReportTaskActivity.class);
        intent.putExtra("reportSummary", reportSummary);
        intent.putExtra("projectId", projectId);
        intent.putExtra("currentTaskType", taskType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_task);
        ButterKnife.bind(this);
        reportSummary = (ReportSummary)getIntent().getSerializableExtra("reportSummary");
        projectId = getIntent().getStringExtra("projectId");
        // When the extra is missing the type defaults to 0, which is the unassigned list.
        taskType = getIntent().getIntExtra("currentTaskType", 0);
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }

        // Only membership matters here, not order. The ProgressTaskFragment tag covers types 2 and
        // 4, and the AccomplishedTaskFragment tag covers types 3, 5 and 6.
        fragmentTags.add(UnassignedTaskFragment.class.getSimpleName());
        fragmentTags.add(NotStartedTaskFragment.class.getSimpleName());
        fragmentTags.add(ProgressTaskFragment.class.getSimpleName());
        fragmentTags.add(AccomplishedTaskFragment.class.getSimpleName());
        // The toolbar's own title is blanked because titleTv carries the visible title, which
        // updateTitle sets.
        toolbar.setTitle("");
        setupToolbar(toolbar);
        showTaskFragment(taskType);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would keep its window attached, so
        // it is dismissed first.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each popup row maps to one of types 0 to 3. popupWindow is non-null here because these
        // rows exist only inside it.
        switch (v.getId()) {
            case R.id.unassigned_fl:
                showTaskFragment(0);
                popupWindow.dismiss();
                break;
            case R.id.unstarted_fl:
                showTaskFragment(1);
                popupWindow.dismiss();
                break;
            case R.id.progress_fl:
                showTaskFragment(2);
                popupWindow.dismiss();
                break;
            case R.id.accomplished_fl:
                showTaskFragment(3);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.title_tv)
    public void chooseTask() {
        // The popup and its four row listeners are built only once. Later taps only refresh the
        // check icons and show it again.
        if (this.popupWindow == null) {
            PopupWindow popupWindow = new PopupWindow(this, null, R.attr.actionOverflowMenuStyle);
            this.popupWindow = popupWindow;
            // -2 is WRAP_CONTENT for both sizes. The width is replaced a few lines later by a
            // fixed 190 dp.
            popupWindow.setWidth(-2);
            this.popupWindow.setHeight(-2);
            View menuView = LayoutInflater.from(this).inflate(R.layout.layout_report_task_popup, null);
            this.popupWindow.setContentView(menuView);
            // setElevation exists only from API 21, so older devices show the popup without the
            // shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                this.popupWindow.setElevation(DensityUtil.dpToPx(this, 12.0f));
            }
            this.popupWindow.setWidth(DensityUtil.dpToPx(this, 190.0f));
            // With outside touch and focus both enabled, a tap outside the popup or the back key
            // dismisses it instead of reaching the screen below.
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            View unassignedFl = menuView.findViewById(R.id.unassigned_fl);
            View unstartedFl = menuView.findViewById(R.id.unstarted_fl);
            View progressFl = menuView.findViewById(R.id.progress_fl);
            View accomplishedFl = menuView.findViewById(R.id.accomplished_fl);

            unassignedFl.setOnClickListener(this);
            unstartedFl.setOnClickListener(this);
            progressFl.setOnClickListener(this);
            accomplishedFl.setOnClickListener(this);
        }
        // The marks are refreshed on every open because the type may have changed since the popup
        // was last shown.
        updateTaskIcons(taskType);
        // The popup is placed against the toolbar with 11 dp and 13 dp offsets and top-start
        // gravity, all passed to PopupUtil.showPopup.
        PopupUtil.showPopup(popupWindow, toolbar, DensityUtil.dpToPx(this, 11.0f), DensityUtil.dpToPx(this, 13.0f),
                Gravity.TOP | Gravity.START);
    }

    /**
     * Hides all four check icons, then shows the one for the type's group. Types 2 and 4 mark the
     * progress row, and types 3, 5 and 6 mark the accomplished row. Any other value leaves every
     * icon hidden, and the method does nothing before the popup exists.
     */
    private void updateTaskIcons(int itemId) {
        if (popupWindow != null) {
            View menuView = popupWindow.getContentView();
            View unassignedIv = menuView.findViewById(R.id.unassigned_iv);
            View unstartedIv = menuView.findViewById(R.id.unstarted_iv);
            View progressIv = menuView.findViewById(R.id.progress_iv);
            View accomplishedIv = menuView.findViewById(R.id.accomplished_iv);

            unassignedIv.setVisibility(View.GONE);
            unstartedIv.setVisibility(View.GONE);
            progressIv.setVisibility(View.GONE);
            accomplishedIv.setVisibility(View.GONE);

            switch (itemId) {
                case 0:
                    unassignedIv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    unstartedIv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 4:
                    progressIv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 5:
                case 6:
                    accomplishedIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores taskType, updates the title, hides every known fragment, then adds or shows the
     * fragment for this type, all in one transaction. Types 2 to 6 share tags, so their fragment
     * is replaced by one built for the new type.
     */
    private void showTaskFragment(int taskType) {
        this.taskType = taskType;
        updateTitle(this.taskType);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();

        // The hides are queued before the add or show below, so within this one transaction the
        // chosen fragment ends up visible and all others stay hidden.
        for (String tag : fragmentTags) {
            Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }

        // Types 0 and 1 reuse their fragment and show it again, which keeps its state. Example:
        // switching from 2 to 4 finds the progress fragment under the shared tag, hides it,
        // removes it, and adds a new one built with type 4 under the same tag.
        switch (taskType) {
            case 0:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_unassigned)
                        .track(R.string.a_event_open_detail);
                String unassignedTaskTag = UnassignedTaskFragment.class.getSimpleName();
                Fragment unassignedTaskFragment = supportFragmentManager.findFragmentByTag(unassignedTaskTag);
                if (unassignedTaskFragment == null) {
                    ft.add(R.id.container_fl, UnassignedTaskFragment.newInstance(projectId, reportSummary), unassignedTaskTag);
                } else {
                    ft.show(unassignedTaskFragment);
                }
                break;
            case 1:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_unstarted)
                        .track(R.string.a_event_open_detail);
                String notStartedTaskTag = NotStartedTaskFragment.class.getSimpleName();
                Fragment notStartedTaskFragment = supportFragmentManager.findFragmentByTag(notStartedTaskTag);
                if (notStartedTaskFragment == null) {
                    ft.add(R.id.container_fl, NotStartedTaskFragment.newInstance(projectId, reportSummary), notStartedTaskTag);
                } else {
                    ft.show(notStartedTaskFragment);
                }
                break;
            case 2:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_undergoing_onschedule)
                        .track(R.string.a_event_open_detail);
                String progressTaskTag = ProgressTaskFragment.class.getSimpleName();
                Fragment progressTaskFragment = supportFragmentManager.findFragmentByTag(progressTaskTag);
                if (progressTaskFragment != null) {
                    ft.remove(progressTaskFragment);
                }
                // The fragment receives the type itself, 2 here, so the same class can serve both
                // 2 and 4.
                ft.add(R.id.container_fl, ProgressTaskFragment.newInstance(projectId, 2, reportSummary), progressTaskTag);
                break;
            case 3:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_finished_onschedule)
                        .track(R.string.a_event_open_detail);
                String accomplishedTaskTag = AccomplishedTaskFragment.class.getSimpleName();
                Fragment accomplishedTaskTagFragment = supportFragmentManager.findFragmentByTag(accomplishedTaskTag);
                if (accomplishedTaskTagFragment != null) {
                    ft.remove(accomplishedTaskTagFragment);
                }
                // Type 3 is passed in, the same way 5 and 6 pass theirs to this shared class.
                ft.add(R.id.container_fl, AccomplishedTaskFragment.newInstance(projectId, 3, reportSummary), accomplishedTaskTag);
                break;
            case 4:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_undergoing_overdue)
                        .track(R.string.a_event_open_detail);
                String delayTag = ProgressTaskFragment.class.getSimpleName();
                Fragment delayTaskFragment = supportFragmentManager.findFragmentByTag(delayTag);
                if (delayTaskFragment != null) {
                    ft.remove(delayTaskFragment);
                }
                ft.add(R.id.container_fl, ProgressTaskFragment.newInstance(projectId, 4, reportSummary), delayTag);
                break;
            case 5:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_finished_overdue)
                        .track(R.string.a_event_open_detail);
                String overdueTag = AccomplishedTaskFragment.class.getSimpleName();
                Fragment overdueTaskFragment = supportFragmentManager.findFragmentByTag(overdueTag);
                if (overdueTaskFragment != null) {
                    ft.remove(overdueTaskFragment);
                }
                ft.add(R.id.container_fl, AccomplishedTaskFragment.newInstance(projectId, 5, reportSummary), overdueTag);
                break;
            case 6:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_finished_this_week)
                        .track(R.string.a_event_open_detail);
                String weeklyTag = AccomplishedTaskFragment.class.getSimpleName();
                Fragment weeklyFragment = supportFragmentManager.findFragmentByTag(weeklyTag);
                if (weeklyFragment != null) {
                    ft.remove(weeklyFragment);
                }
                ft.add(R.id.container_fl, AccomplishedTaskFragment.newInstance(projectId, 6, reportSummary), weeklyTag);
                break;
            // An unknown type logs and shows exactly as type 0 does. taskType still keeps the
            // unknown value, though, so updateTitle sets an empty title and no popup icon gets
            // marked.
            default:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_unassigned)
                        .track(R.string.a_event_open_detail);
                String defaultUnassignedTaskTag = UnassignedTaskFragment.class.getSimpleName();
                Fragment defaultUnassignedTaskFragment = supportFragmentManager.findFragmentByTag(defaultUnassignedTaskTag);
                if (defaultUnassignedTaskFragment == null) {
                    ft.add(R.id.container_fl, UnassignedTaskFragment.newInstance(projectId, reportSummary), defaultUnassignedTaskTag);
                } else {
                    ft.show(defaultUnassignedTaskFragment);
                }
                break;
        }
        // No commit happens once the FragmentManager is destroyed. commitAllowingStateLoss lets a
        // switch made after state saving go through instead of throwing, but that switch is then
        // missing from the saved state.
        if (!supportFragmentManager.isDestroyed()) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Types that share a fragment class also share a title. Any unlisted type leaves the title as
     * the empty string.
     */
    private void updateTitle(int taskType) {
        String title = "";
        switch (taskType) {
            case 0:
                title = getResources().getString(R.string.no_executor_task);
                break;
            case 1:
                title = getResources().getString(R.string.unstarted_task);
                break;
            case 2:
            case 4:
                title = getResources().getString(R.string.report_progress_task);
                break;
            case 3:
            case 5:
            case 6:
                title = getResources().getString(R.string.report_completed_task);
                break;
        }
        titleTv.setText(title);
    }
}
