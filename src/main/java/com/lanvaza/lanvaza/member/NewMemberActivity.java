/*
 * Hosts the member tab fragment for one organization. It is opened either directly with an id or
 * from a link whose organizationId query parameter supplies the id. onCreate finishes at once when
 * the id is missing or empty; otherwise setupFragment sets the back arrow and adds the fragment.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.common.BaseActivity;

public class NewMemberActivity extends BaseActivity {

    Toolbar toolbar;

    public static void startFromUri(Activity activity, Uri uri) {
        // A link without the parameter yields null, which onCreate rejects by finishing.
        start(activity, uri.getQueryParameter("organizationId"));
    }

    public static void start(Activity activity, String organizationId) {
        Intent intent = new Intent(activity, NewMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        String orgId = getIntent().getStringExtra("organizationId");
        if (TextUtils.isEmpty(orgId)) {
            finish();
            return;
        }
        setupFragment(orgId);
    }

    private void setupFragment(String organizationId) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar's back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportFragmentManager()
                .beginTransaction()
                .add(com.mobile.auth.R.id.container, MemberTabFragment.newInstance(organizationId, false), "")
                .commit();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }
}
