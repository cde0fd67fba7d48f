/*
 * Shows the reports visible to one organization by hosting a single OrgReportFragment. Callers
 * enter through start, or through startFromUri, which takes organizationId from the URI query.
 * onCreate reads that extra back and closes the screen when it is missing or empty. Otherwise it
 * wires the back arrow, adds the fragment and logs one analytics event.
 */
package com.lanvaza.lanvaza.organization.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import app.common.Analytics;
import report.OrgReportFragment;

/**
 * 列出企业可见的报表 Activity
 */
public class ReportListActivity extends BaseActivity {

    Toolbar toolbar;

    /**
     * Toolbar navigation clicks behave the same as the system back button.
     */
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * 从 URI 启动
     *
     * @param activity 启动时的 Activity
     * @param uri      带有 organizationId 参数的 URI
     */
    public static void startFromUri(Activity activity, Uri uri) {
        // A URI without this query parameter yields null. start passes the null on, and onCreate
        // then rejects it by finishing.
        String organizationId = uri.getQueryParameter("organizationId");
        start(activity, organizationId);
    }

    /**
     * 根据企业 ID 启动这个界面
     *
     * @param activity       启动时的 Activity
     * @param organizationId 企业 ID
     */
    public static void start(Activity activity, String organizationId) {
        Intent intent = new Intent(activity, ReportListActivity.class);
        // This key must match the one onCreate reads back with getStringExtra.
        intent.putExtra("organizationId", organizationId);
        activity.startActivity(intent);
    }

    private void initContent(String organizationId) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // The fragment is added with an empty tag on each onCreate that passes the ID check. The
        // second argument to newInstance is fixed to false here.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, OrgReportFragment.newInstance(organizationId, false), "")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        toolbar = findViewById(R.id.toolbar);

        String organizationId = getIntent().getStringExtra("organizationId");
        // For a null or empty ID the screen closes before any content or analytics is set up.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
            return;
        }
        initContent(organizationId);

        // The event is logged only after the content is set up, so a rejected launch records no
        // event.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_organization_details)
                .putResource(R.string.a_eprop_type, R.string.a_category_organization_details)
                .track(R.string.a_event_organization_list_report);
    }

}
