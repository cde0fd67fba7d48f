/*
 * Hosts the inbox fragment under a toolbar, and sends the toolbar's back arrow and taps on the
 * overlay through the same back handling. onCreate inflates the layout and binds the views. It
 * then sets up the toolbar and adds the fragment only when the container is empty. Back always
 * hides the overlay first, then pops one back-stack entry, or finishes when none remain.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.InboxFragment;

public class InboxActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.menu_overlay) View menuOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The framework restores an existing fragment when the activity is recreated, so checking
        // the container first keeps a second inbox fragment from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InboxFragment.newInstance(), "")
                    .commit();
        }
        menuOverlay.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        setMenuOverlayVisible(false);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden overlay takes no space and receives no clicks.
     */
    public void setMenuOverlayVisible(boolean visible) {
        menuOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
