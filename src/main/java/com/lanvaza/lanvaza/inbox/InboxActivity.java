/*
 * Hosts the inbox screen. It inflates the layout, binds the toolbar and a menu overlay, and puts
 * an InboxFragment in the container once. Toolbar navigation, overlay taps and Back all go through
 * one onBackPressed, which hides the overlay and then either pops a back-stack entry or finishes
 * the activity.
 */
package com.lanvaza.lanvaza.inbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.InboxFragment;

/**
 * Inbox主页
 */
public class InboxActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.menu_overlay)
  View menuOverlay;

  public static void start(Context context) {
    context.startActivity(new Intent(context, InboxActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inbox);
    ButterKnife.bind(this);
    setupViews();
  }

  private void setupViews() {
    toolbar.setTitle("");
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());

    // After recreation the fragment manager restores the existing fragment, so adding one only
    // when the container is empty avoids a second copy.
    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, InboxFragment.newInstance(), "")
          .commit();
    }

    menuOverlay.setOnClickListener(v -> onBackPressed());
  }

  @Override
  public void onBackPressed() {
    // The overlay is hidden on every Back, whether a fragment is popped or the activity closes.
    setMenuOverlayVisible(false);
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      finish();
    } else {
      getSupportFragmentManager().popBackStack();
    }
  }

  public void setMenuOverlayVisible(boolean visible) {
    menuOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
