/*
 * Invite share panel with a back arrow, an on/off switch and a send row, each reporting taps to a
 * ShareInviteListener. showClosed and showOpened set the switch and show only the matching closed
 * or opened section.
 */
package com.lanvaza.lanvaza.widget.share;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ShareInviteView extends LinearLayout {

  @BindView(R.id.iv_back) View back;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.switchCompat) SwitchCompat switchCompat;

  @BindView(R.id.layout_closed) View closedView;

  @BindView(R.id.layout_opened) View openedView;
  @BindView(R.id.layout_send) View sendShare;

  private ShareInviteListener listener;

  public ShareInviteView(Context context) {
    this(context, null);
  }

  public ShareInviteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.layout_share_invite, this);
    // Fields are bound right after inflation so the setup below can use them.
    ButterKnife.bind(this);

    title.setText(R.string.share_open);
    back.setVisibility(View.VISIBLE);
    switchCompat.setVisibility(View.VISIBLE);

    back.setOnClickListener((v) -> {
      if (listener != null) listener.onBackClicked();
    });

    // A click listener rather than a checked-change listener, so setChecked calls from showClosed
    // and showOpened do not fire onSwitchToggled; only a user tap does.
    switchCompat.setOnClickListener((v) -> {
      if (listener != null) listener.onSwitchToggled();
    });
    sendShare.setOnClickListener((v) -> {
      if (listener != null) listener.onSendClicked2();
    });
  }

  public void setShareInviteListener(ShareInviteListener listener) {
    this.listener = listener;
  }

  /**
   * Unchecks the switch and shows only the closed section.
   */
  public void showClosed()  {
    switchCompat.setChecked(false);
    closedView.setVisibility(View.VISIBLE);
    openedView.setVisibility(View.GONE);
  }

  /**
   * Checks the switch and shows only the opened section, which holds the send row.
   */
  public void showOpened() {
    switchCompat.setChecked(true);
    closedView.setVisibility(View.GONE);
    openedView.setVisibility(View.VISIBLE);
  }

  /**
   * onSendClicked2 is this panel's send tap, separate from any other send callback in the share
   * flow.
   */
  interface ShareInviteListener {

    void onSwitchToggled();

    void onSendClicked2();

    void onBackClicked();
  }
}
