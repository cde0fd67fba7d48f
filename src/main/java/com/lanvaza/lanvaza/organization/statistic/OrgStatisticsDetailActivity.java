/*
 * Hosts the statistics fragment for one organization. Callers start it with the organization id
 * and name as intent extras, either directly or through the query parameters of a URI. onCreate
 * binds the views, reads the extras, finishing if the id is empty, and then adds the fragment to
 * the container. A dimming overlay fades in and out through setMenuShown and fadeOverlay, and a
 * back press fades it out before it pops the fragment back stack or finishes.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import report.OrgStatisticsFragment;

public class OrgStatisticsDetailActivity extends BaseActivity {
    private String orgId;
    private String orgName;
    Toolbar toolbar;
    FrameLayout container;
    View overlay;

    /**
     * 从 uri 启动该 activity
     *
     * @param activity 当前 activity
     * @param uri      从 uri 上获取参数
     */
    public static void startFromUri(Activity activity, Uri uri) {
        // A missing query parameter gives null and is passed on as is. A null or empty id is
        // handled later by initData.
        String organizationId = uri.getQueryParameter("organizationId");
        String organizationName = uri.getQueryParameter("organizationName");
        start(activity, organizationId, organizationName);
    }

    /**
     * 启动该 activity
     *
     * @param activity         当前 activity
     * @param organizationId   组织 id
     * @param organizationName 组织名称
     */
    public static void start(Activity activity, String organizationId, String organizationName) {
        Intent intent = new Intent(activity, OrgStatisticsDetailActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("organizationName", organizationName);
        activity.startActivity(intent);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
    }

    private void initData() {
        orgId = getIntent().getStringExtra("organizationId");
        orgName = getIntent().getStringExtra("organizationName");
        // finish() only schedules the close. onCreate still goes on into initViews, so the
        // fragment is created with the empty id.
        if (TextUtils.isEmpty(orgId)) {
            finish();
        }
    }

    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> OrgStatisticsDetailActivity.this.onNavigationClick(view));
        // The fragment is added without a back stack entry, so a back press does not pop it; it
        // falls through to finish().
        getSupportFragmentManager()
                .beginTransaction()
                .add(com.mobile.auth.R.id.container, OrgStatisticsFragment.newInstance(orgId, orgName, false), "")
                .commit();
    }

    private void hideOverlay() {
        overlay.setVisibility(View.GONE);
    }

    /**
     * Both directions take 300 ms. A fade-in makes the overlay visible at the start so the alpha
     * change can be seen. A fade-out sets it to GONE only at the end, so it stays on screen while
     * it fades and stops taking touches once hidden.
     */
    public void fadeOverlay(boolean fadeIn) {
        if (fadeIn) {
            overlay.animate().alpha(1).setDuration(300).withStartAction(() -> OrgStatisticsDetailActivity.this.showOverlay()).start();
        } else {
            overlay.animate().alpha(0).setDuration(300).withEndAction(() -> OrgStatisticsDetailActivity.this.hideOverlay()).start();
        }
    }

    /**
     * Called by the hosted statistics fragment when its drop-down menu opens or closes: the
     * overlay behind the menu fades in with it and out when it closes.
     */
    public void setMenuShown(boolean shown) {
        fadeOverlay(shown);
    }

    @Override
    public void onBackPressed() {
        // The overlay is faded out on every back press, even when it is already hidden, before the
        // back stack is popped or the activity closes.
        fadeOverlay(false);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_detail);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        container = (FrameLayout) findViewById(com.mobile.auth.R.id.container);
        overlay = findViewById(R.id.overlay);
        initData();
        initViews();
    }
}
