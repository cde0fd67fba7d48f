/*
 * Shows an organization's report as a bundled web page in a WebView and links that page to the
 * native toolbar, menu, back button and screen orientation. onCreate makes and starts the
 * presenter, and the view callbacks setupViews, showPlaceholder and showProjects then fill the
 * screen. The page reports events by loading custom-scheme URLs, which shouldOverrideUrlLoading
 * catches. A ready signal sends the token and API host into the page, the success reply routes to
 * the current project's report, and an action parameter updates currentRoute, which later drives
 * the menu, the back button and orientation. Native actions go back into the page as JavaScript
 * calls through callJsFunction.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.api.client.ApiManager;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.Preferences;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.OrgReportPresenter;
import com.lanvaza.lanvaza.view.OrgReportView;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.organization.report.ProjectReportChooseFragment;
import app.common.ActivityNavigator;

import java.util.List;
import java.util.regex.Pattern;

public class OrgReportActivity extends BaseActivity implements View.OnClickListener,OrgReportView,ProjectReportChooseFragment.ProjectChooseListener {

    private static final String TAG = OrgReportActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.projectNameTv)
    TextView projectNameTv;
    @BindView(R.id.reportWebView)
    WebView webView;
    @BindView(R.id.reportPlaceHolder)
    View placeHolder;

    /**
     * Created in onCreate with the organization id from the intent, and asked here for the report,
     * the filter flag and the project list.
     */
    private OrgReportPresenter presenter;
    /**
     * Project chooser shown under the toolbar, or null before the project name is first tapped;
     * isVisible tells whether tapping again should close it.
     */
    private ProjectReportChooseFragment chooseFragment;
    /**
     * Project list from the presenter, kept so the chooser fragment can be built from it later.
     */
    private List<Project> projects;
    /**
     * Id of the project whose report is shown: the first project after loading, then whatever the
     * user picks; every route URL is built with it.
     */
    private String currentProjectId;
    /**
     * Both menu items are captured in onCreateOptionsMenu, so updateMenuVisibility needs the menu
     * to exist before the page sends title or feedback signals.
     */
    private MenuItem doneMenuItem;
    private MenuItem filterMenuItem;
    /**
     * Route inside the report with the route@org-report marker removed, for example "/overview" or
     * "/feedback/feedback-create". It comes from the page's action parameter or is set directly by
     * the cancel and go-back methods, and stays null until one of them runs, which is why
     * onBackPressed checks it for emptiness first.
     */
    private String currentRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_report);
        ButterKnife.bind(this);
        // May be null if the extra is missing; it is handed to the presenter unchanged.
        String oid = getIntent().getStringExtra("organizationId");
        presenter = new OrgReportPresenter(oid, this);
        presenter.start();
    }

    @Override
    public void setupViews() {
        // With the title hidden, the project name text acts as the toolbar header; it stays
        // unclickable until showProjects receives at least one project.
        setupToolbar(false);
        projectNameTv.setOnClickListener(this);
        projectNameTv.setClickable(false);
        // JavaScript must be on for the page to run and for callJsFunction to reach it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Remote debugging of the page is switched on only for debuggable builds on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(TAG, "shouldOverrideUrlLoading:" + url);
                Uri uri = Uri.parse(url);
                // Only URLs with this scheme and the "report" authority count as page signals;
                // they return true so the WebView never tries to load them, and any other URL
                // falls through to the default handling.
                if (uri.getScheme().equals("lanvaza")
                        && uri.getAuthority().equals("report")) {

                    // The page is ready for the token, but it is sent only if the WebView is
                    // really showing the bundled report page.
                    if (uri.getPath().equals("/webviewready")) {
                        if (isReportPage(view.getUrl())) {
                            setTokenApiHost(getAccessToken(), ApiManager.getInstance().getConfig().getApiHost());
                        }
                    } else if (uri.getPath().equals("/settokenapihostsuccess")) {
                        if (webView.getUrl().equals("file:///android_asset/mobile/lanvaza-mobile.html#!/")) {
                            setRouteUrl2(currentProjectId, "/overview");
                        } else {
                            setRouteUrl2(currentProjectId, "/progress/landscape");
                        }
                        Logger.debug(TAG, "set Api Host Suc then url=" + webView.getUrl());
                    } else if (uri.getPath().contains("/taskdetail/")) {
                        String taskId = uri.getLastPathSegment();
                        Bundle bundle = new Bundle();
                        bundle.putString("data_obj_id", taskId);
                        ActivityNavigator.start((Context) OrgReportActivity.this, TaskDetailActivity.class, bundle);
                    }

                    // Every occurrence of the marker is stripped, so an action of
                    // "route@org-report/progress/landscape" becomes "/progress/landscape", which
                    // turns landscape on; any other route brings back portrait and the action bar.
                    if (StringUtils.isNotEmpty(uri.getQueryParameter("action"))) {
                        currentRoute = uri.getQueryParameter("action").replace("route@org-report", "");
                        setLandscape(currentRoute.equals("/progress/landscape"));

                        // Only these two paths change the title and menu here; other actions just
                        // update currentRoute.
                        if (uri.getPath().equals("/detailpage")) {
                            showDetailTitle();
                        } else if (uri.getPath().equals("/feedback")) {
                            showFeedbackTitle();
                        }
                    }

                    // Any path starting with "/feedback" can carry a result; Boolean.valueOf is
                    // true only for "true" in any case, and then the normal toolbar returns.
                    if (uri.getPath().startsWith("/feedback")) {
                        if (StringUtils.isNotEmpty(uri.getQueryParameter("result"))
                                && Boolean.valueOf(uri.getQueryParameter("result"))) {
                            resetActionBar();
                        }
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Asked for only after the WebViewClient is set, so that signals from the page are caught
        // once it loads.
        presenter.loadReport();
    }

    @Override
    public void showPlaceholder() {
        // Here the title is shown, and the web view and project name are hidden.
        setupToolbar(true);
        webView.setVisibility(View.GONE);
        projectNameTv.setVisibility(View.GONE);
        placeHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProjects(List<Project> projects) {
        this.projects = projects;
        // With a null or empty list the page is never loaded and the project name stays
        // unclickable; otherwise the first project is selected.
        if (projects != null && projects.size() > 0) {
            projectNameTv.setClickable(true);
            projectNameTv.setText(projects.get(0).getName());
            currentProjectId = projects.get(0).get_id();
            loadReportPage();
        }
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * The flag only decides whether the title text shows; the back arrow and title resource are
     * set either way.
     */
    private void setupToolbar(boolean placeholder) {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(placeholder);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.organization_report);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_org_report, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        filterMenuItem = menu.findItem(R.id.menu_filter);
        // The filter item appears only if the presenter allows it; resetActionBar later turns it
        // on again no matter what.
        filterMenuItem.setVisible(presenter.isFilterEnabled());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_filter) {
            // The filter item toggles: while the chooser fragment is visible it pops it and puts
            // the down arrow back, otherwise it opens the route dialog.
            if (chooseFragment != null && chooseFragment.isVisible()) {
                FragmentManager fm = getSupportFragmentManager();
                projectNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                fm.popBackStack();
            } else {
                showProjectNavDialog();
            }
        } else if (item.getItemId() == R.id.menu_done) {
            // The done item acts only on the three feedback sub-routes, and each is passed to the
            // page as a matching JavaScript completion call.
            if (currentRoute.contains("/feedback/feedback-create")) {
                completeFeedbackCreate();
            } else if (currentRoute.contains("/feedback/feedback-date-chooser")) {
                completeDateChoose2();
            } else if (currentRoute.contains("/feedback/feedback-member-chooser")) {
                completeMemberChoose2();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the route picker: each row's tag holds the route it opens, and a row's check mark
     * shows only when currentRoute equals that route exactly, so a detail route like
     * "/overview/unstarted-task" marks no row.
     */
    private void showProjectNavDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_report_project_nav, null);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .build();
        dialog.show();
        NavItemClickListener listener = new NavItemClickListener(view, dialog);
        view.findViewById(R.id.taskOverviewLayout).setOnClickListener(listener);
        view.findViewById(R.id.taskOverviewLayout).setTag("/overview");
        view.findViewById(R.id.taskOverviewSelectedImg).setVisibility("/overview".equals(currentRoute) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.taskTrendLayout).setOnClickListener(listener);
        view.findViewById(R.id.taskTrendLayout).setTag("/progress/default");
        view.findViewById(R.id.taskTrendSelectedImg).setVisibility("/progress/default".equals(currentRoute) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.taskFinishedWeeklyLayout).setOnClickListener(listener);
        view.findViewById(R.id.taskFinishedWeeklyLayout).setTag("/weekly-completed-task");
        view.findViewById(R.id.taskFinishedWeeklySelectedImg).setVisibility("/weekly-completed-task".equals(currentRoute) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.subtaskFinishedWeeklyLayout).setOnClickListener(listener);
        view.findViewById(R.id.subtaskFinishedWeeklyLayout).setTag("/weekly-completed-subtask");
        view.findViewById(R.id.subtaskFinishedSelectedImg).setVisibility("/weekly-completed-subtask".equals(currentRoute) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.taskOverdueLayout).setOnClickListener(listener);
        view.findViewById(R.id.taskOverdueLayout).setTag("/overdue-task-rank");
        view.findViewById(R.id.taskOverdueSelectedImg).setVisibility("/overdue-task-rank".equals(currentRoute) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.taskOngoingLayout).setOnClickListener(listener);
        view.findViewById(R.id.taskOngoingLayout).setTag("/upcoming-task");
        view.findViewById(R.id.taskOngoingSelectedImg).setVisibility("/upcoming-task".equals(currentRoute) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.memberManualReportLayout).setOnClickListener(listener);
        view.findViewById(R.id.memberManualReportLayout).setTag("/feedback");
        view.findViewById(R.id.memberManualReportSelectedImg).setVisibility("/feedback".equals(currentRoute)? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by all seven rows of the route dialog; it keeps the dialog view so it can clear every
     * check mark.
     */
    private class NavItemClickListener implements View.OnClickListener {

        private View view;
        private MaterialDialog dialog;

        public NavItemClickListener(View dialogView, MaterialDialog dialog) {
            view = dialogView;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // 点击清空全部图标, 然后设置自身选中
            view.findViewById(R.id.taskOverviewSelectedImg).setVisibility(View.GONE);
            view.findViewById(R.id.taskTrendSelectedImg).setVisibility(View.GONE);
            view.findViewById(R.id.taskFinishedWeeklySelectedImg).setVisibility(View.GONE);
            view.findViewById(R.id.subtaskFinishedSelectedImg).setVisibility(View.GONE);
            view.findViewById(R.id.taskOverdueSelectedImg).setVisibility(View.GONE);
            view.findViewById(R.id.taskOngoingSelectedImg).setVisibility(View.GONE);
            view.findViewById(R.id.memberManualReportSelectedImg).setVisibility(View.GONE);
            ((ViewGroup) v).getChildAt(1).setVisibility(View.VISIBLE);

            dialog.dismiss();
            String route = (String) v.getTag();
            // The tapped row's tag is the route, opened for the current project.
            setRouteUrl2(currentProjectId, route);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the project name toggles the chooser: the up arrow while it is open, the
            // down arrow once it is popped. The fragment goes on the back stack, so the back
            // button or popBackStack removes it, and commitAllowingStateLoss lets the commit run
            // even after state has been saved.
            case R.id.projectNameTv: {
                FragmentManager fm = getSupportFragmentManager();
                if (chooseFragment != null && chooseFragment.isVisible()) {
                    projectNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    fm.popBackStack();
                    break;
                }
                projectNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                chooseFragment = ProjectReportChooseFragment.newInstance(projects, currentProjectId, this);
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out,
                                R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out)
                        .add(R.id.container, chooseFragment)
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            }
        }
    }

    /**
     * Called by the chooser with the chosen project; the arrow goes back to pointing down.
     */
    @Override
    public void onProjectChosen(Project project) {
        projectNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        selectProject(project);
    }

    @Override
    public void onBackPressed() {
        // The feedback sub-routes are cancelled inside the page, and a detail route is sent back
        // to the overview. The pattern finds "/overview/unstarted-task" but not plain "/overview",
        // which, like a null or empty route, falls through to the default back behavior.
        if (StringUtils.isNotEmpty((CharSequence) currentRoute)) {
            if (currentRoute.contains("/feedback/feedback-create")) {
                cancelFeedbackCreate();
            } else if (currentRoute.contains("/feedback/feedback-date-chooser")) {
                cancelDateChoose2();
            } else if (currentRoute.contains("/feedback/feedback-member-chooser")) {
                cancelMemberChoose2();
            } else if (Pattern.compile("overview/.+").matcher(currentRoute).find()) {
                goBackToOverview();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Picking a project always opens its overview, whatever route was showing.
     */
    private void selectProject(Project project) {
        currentProjectId = project.get_id();
        projectNameTv.setText(project.getName());
        setRouteUrl2(currentProjectId, "/overview");
    }

    private void loadReportPage() {
        // Loads the bundled page; it is expected to send the ready signal, which leads to the
        // token handoff.
        webView.loadUrl("file:///android_asset/mobile/lanvaza-mobile.html#!");
    }

    /**
     * Accepts the bare page or the page with any hash part; a null URL is rejected.
     */
    private boolean isReportPage(String url) {
        return url != null && (url.equals("file:///android_asset/mobile/lanvaza-mobile.html")
                || url.startsWith("file:///android_asset/mobile/lanvaza-mobile.html#"));
    }

    protected String getAccessToken() {
        // Gives an empty string when no token is stored, and that is still sent to the page.
        return Preferences.getInstance().getString("tb_access_token", "");
    }

    private void setTokenApiHost(String accessToken, String apiHost) {
        // Both values are placed inside quoted JavaScript string arguments.
        callJsFunction(String.format("setTokenApiHostPublic('%s','%s')", accessToken, apiHost));
    }

    private void setRouteUrl2(String pid, String route) {
        // For project "p1" and route "/overview" this runs
        // setRouteUrl('#/project/p1/org-report/overview').
        callJsFunction(String.format("setRouteUrl('%s')", String.format("#/project/%s/org-report" + route, pid)));
    }

    private void completeFeedbackCreate() {
        callJsFunction("completeCreateFeedback()");
    }

    private void completeDateChoose2() {
        callJsFunction("completeDateChoose()");
    }

    private void completeMemberChoose2() {
        callJsFunction("completeMemberChoose()");
    }

    /**
     * This cancel, and the two below it, set currentRoute directly to "/feedback", so the next
     * back press or done tap sees the parent route without waiting for a signal from the page.
     */
    private void cancelFeedbackCreate() {
        callJsFunction("cancelCreateFeedback()");
        currentRoute = "/feedback";
        resetActionBar();
    }

    private void cancelDateChoose2() {
        callJsFunction("cancelDateChoose()");
        currentRoute = "/feedback";
        resetActionBar();
    }

    private void cancelMemberChoose2() {
        callJsFunction("cancelMemberChoose()");
        currentRoute = "/feedback";
        resetActionBar();
    }

    /**
     * Sets currentRoute to "/overview" at once, so a second back press leaves the screen through
     * the default behavior.
     */
    private void goBackToOverview() {
        callJsFunction("detailGoBack()");
        currentRoute = "/overview";
        resetActionBar();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void callJsFunction(String func) {
        Logger.debug(TAG, "callJsFunction=" + func);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(String.format("%s;", func), null);
        } else {
            webView.loadUrl(String.format("javascript:%s;", func));
        }
    }

    /**
     * Feedback screens hide the project name and filter, show the done item and use the route's
     * title.
     */
    private void showFeedbackTitle() {
        updateMenuVisibility(false, false, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getRouteTitle(currentRoute));
        }
    }

    /**
     * Detail screens show only the route title, with no project name, filter or done item.
     */
    private void showDetailTitle() {
        updateMenuVisibility(false, false, false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getRouteTitle(currentRoute));
        }
    }

    /**
     * Returns to the main report view: no title, with the project name and filter shown and done
     * hidden.
     */
    private void resetActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
        }
        updateMenuVisibility(true, true, false);//各种菜单显示
    }

    private void updateMenuVisibility(boolean showProjectName, boolean showFilter, boolean showDone) {
        doneMenuItem.setVisible(showDone);
        filterMenuItem.setVisible(showFilter);
        projectNameTv.setVisibility(showProjectName ? View.VISIBLE : View.GONE);
    }

    /**
     * Titles match the full route exactly; any other route, including plain "/overview" or
     * "/feedback", gets an empty title.
     */
    private String getRouteTitle(String route) {
        return "/overview/no-executor-task".equals(route)
                ? getString(R.string.no_executor_task)
                : "/overview/unstarted-task".equals(route)
                ? getString(R.string.unstarted_task)
                : "/overview/progress-on-normal-task".equals(route)
                ? getString(R.string.progress_on_normal_task)
                : "/overview/progress-on-overdue-task".equals(route)
                ? getString(R.string.progress_on_overdue_task)
                : "/overview/completed-normal-task".equals(route)
                ? getString(R.string.completed_normal_task)
                : "/overview/completed-overdue-task".equals(route)
                ? getString(R.string.completed_overdue_task)
                : "/feedback/feedback-create".equals(route)
                ? getString(R.string.feedback_create)
                : "/feedback/feedback-date-chooser".equals(route)
                ? getString(R.string.feedback_date_choose)
                : "/feedback/feedback-member-chooser".equals(route)
                ? getString(R.string.feedback_member_choose)
                : "";
    }

    /**
     * Landscape hides the action bar, locks the orientation and reloads the page 1000 ms later on
     * the UI thread; turning it off shows the bar again and locks portrait.
     */
    private void setLandscape(boolean on) {
        if (on) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            int newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(newOrientation);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            }, 1000);
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            int newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(newOrientation);
        }
    }
}
