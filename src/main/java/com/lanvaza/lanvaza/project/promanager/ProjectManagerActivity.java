/*
 * Hosts a project-management fragment for one organization id, taken from a deep-link query
 * parameter or from an intent extra. Without a non-empty id, the activity closes before any setup.
 * Toolbar navigation, the home menu item and taps on the overlay view all go through
 * onBackPressed. That method fades the overlay out and then either pops the fragment back stack or
 * finishes once the stack is empty.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import app.projectmanager.ProjectManagerFragment;

public class ProjectManagerActivity extends BaseActivity {
    Toolbar toolbar;
    View overlay;

    /**
     * A missing organizationId parameter gives null, which onCreate rejects by finishing.
     */
    public static void startFromUri(Context context, Uri uri) {
        String organizationId = uri.getQueryParameter("organizationId");
        start5(context, organizationId);
    }

    public static void start5(Context context, String organizationId) {
        Intent intent = new Intent(context, ProjectManagerActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    private void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        overlay.setVisibility(View.GONE);
    }

    /**
     * true fades the overlay in over 300 ms and makes it visible as the fade starts; false fades
     * it out and sets it to GONE only once the fade ends.
     */
    public void animateOverlay(boolean inOrOut) {
        if (inOrOut) {
            overlay.animate()
                    .alpha(1)
                    .setDuration(300)
                    .withStartAction(this::showOverlay)
                    .start();
        } else {
            overlay.animate()
                    .alpha(0)
                    .setDuration(300)
                    .withEndAction(this::hideOverlay)
                    .start();
        }
    }

    @Override
    public void onBackPressed() {
        animateOverlay(false);
        // With no back stack entries left, the activity itself closes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvaza.lanvaza.R.layout.activity_project_manager);
        toolbar = findViewById(R.id.toolbar);
        overlay = findViewById(com.lanvaza.lanvaza.R.id.overlay);
        String organizationId = getIntent().getStringExtra("organizationId");
        // finish() only schedules closing, so return at once when the id is empty.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
            return;
        }

        toolbar.setTitle("");
        toolbar.setNavigationIcon(com.lanvaza.account.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });

        // The fragment is added only on this path, after the id check has passed.
        getSupportFragmentManager().beginTransaction()
                .add(com.mobile.auth.R.id.container, ProjectManagerFragment.newInstance(organizationId, true), "")
                .commit();

        overlay.setOnClickListener((v) -> {
            onBackPressed();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
