/*
 * Hosts OrgStatisticsDetailFragment for one organization. It is started either directly with an id
 * and a name, or from a URI that carries them as query parameters. onCreate reads the extras and
 * then adds the fragment into the container without a back stack entry. Back presses hide the menu
 * overlay and pop the fragment back stack, and close the activity once that stack is empty.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.OrgStatisticsDetailFragment;

/**
 * 企业统计详细页面
 */
public class OrgStatisticsDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.menu_overlay)
    View menuOverlay;

    private String organizationId;
    private String organizationName;

    public static void startFromUri(Activity activity, Uri uri) {
        // A missing query parameter becomes a null extra, and a missing or empty organizationId
        // makes the started activity finish.
        start(activity, uri.getQueryParameter("organizationId"), uri.getQueryParameter("organizationName"));
    }

    public static void start(Activity activity, String organizationId, String organizationName) {
        Intent intent = new Intent(activity, OrgStatisticsDetailActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("organizationName", organizationName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_detail);
        ButterKnife.bind(this);

        readIntentExtras();
        setupFragment();
    }

    private void readIntentExtras() {
        organizationId = getIntent().getStringExtra("organizationId");
        organizationName = getIntent().getStringExtra("organizationName");
        // An empty or absent organization id closes the screen, while the name is allowed to be
        // null.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
        }
    }

    private void setupFragment() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, OrgStatisticsDetailFragment.newInstance(organizationId, organizationName, false), "")
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The overlay is hidden on every back press, before deciding whether to pop or finish.
        setMenuOverlayVisible(false);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void setMenuOverlayVisible (boolean visible){
        menuOverlay.setVisibility(visible ? View.VISIBLE : View.GONE );
    }
}
