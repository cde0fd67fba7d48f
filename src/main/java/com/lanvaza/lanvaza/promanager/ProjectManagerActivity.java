/*
 * Hosts a project manager fragment for one organization ID and routes every back action through
 * onBackPressed: the toolbar arrow, the home item and a tap on the menu overlay. Callers start it
 * with startWithUri or startWithOrganizationId. Both put the ID under the "organizationId" extra,
 * and onCreate reads it back and closes the screen at once when it is null or empty. onBackPressed
 * hides the overlay first, then pops the fragment back stack, or finishes when the stack holds no
 * entries.
 */
package com.lanvaza.lanvaza.promanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;

public class ProjectManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_overlay)
    View menuOverlay;

    /**
     * A URI without an organizationId query parameter yields null here, so the launched activity
     * finishes in onCreate.
     */
    public static void startWithUri(Context context, Uri uri) {
        startWithOrganizationId(context, uri.getQueryParameter("organizationId"));
    }

    public static void startWithOrganizationId(Context context, String organizationId) {
        Intent intent = new Intent(context, ProjectManagerActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        ButterKnife.bind(this);

        String organizationId = getIntent().getStringExtra("organizationId");
        // The return skips toolbar and fragment setup, since there is nothing to show without an
        // organization.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
            return;
        }

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        // The fragment is added without addToBackStack, so it creates no back stack entry; with no
        // other entries, back finishes the activity rather than removing the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.container, ProjectManagerFragment.newInstance(organizationId, true), "").commit();
        // Tapping the overlay behaves exactly like pressing back.
        menuOverlay.setOnClickListener(v -> {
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

    @Override
    public void onBackPressed() {
        // The overlay is hidden before popping or finishing, so it never stays over the page that
        // back reveals.
        setOverlayVisible(false);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void setOverlayVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space and receives no
        // taps.
        menuOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
