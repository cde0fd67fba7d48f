/*
 * Hosts the Me screen: a toolbar with a back icon above a MainTabsFragment in the container.
 * onCreate binds the views before initViews runs. initViews either reuses a fragment restored by
 * the fragment manager or adds a new one that carries the launch intent's extras, such as
 * selected_tab_id. In both cases the app bar elevation is resolved against that fragment once it
 * is attached.
 */
package com.lanvaza.lanvaza.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvaza.account.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import app.tasks.MainTabsFragment;

public class MeActivity extends BaseActivity {
    Toolbar toolbar;
    AppBarLayout appBarLayout;

    private void initViews() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager has already re-added the fragment, so adding
        // another one here would stack a second copy in the container.
        MainTabsFragment restored = (MainTabsFragment) getSupportFragmentManager().findFragmentById(com.mobile.auth.R.id.container);
        if (restored != null) {
            onFragmentCommitted(restored);
            return;
        }
        MainTabsFragment fragment = MainTabsFragment.create();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .runOnCommit(() -> onFragmentCommitted(fragment));

        Bundle extras = getIntent().getExtras();
        Bundle fragmentArgs = fragment.getArguments();
        // If create set no arguments, the extras bundle (possibly null) becomes them; otherwise
        // the extras are merged in, overwriting any keys the fragment already set.
        if (fragmentArgs == null) {
            fragment.setArguments(extras);
        } else if (extras != null) {
            fragmentArgs.putAll(extras);
        }

        transaction.add(com.mobile.auth.R.id.container, fragment).commit();
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onFragmentCommitted(MainTabsFragment fragment) {
        resolveAppBarElevation(appBarLayout, fragment);
    }

    /**
     * Opens the screen with selected_tab_id set to null.
     */
    public static void launch(Context context) {
        start(context, null);
    }

    public static void start(Context context, String selectedTabId) {
        Intent intent = new Intent(context, MeActivity.class);
        intent.putExtra("selected_tab_id", selectedTabId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        // Both views must be bound before initViews, which dereferences them.
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar_layout);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_me, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the home item as a back press, while the toolbar's own navigation click calls
        // finish directly.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
