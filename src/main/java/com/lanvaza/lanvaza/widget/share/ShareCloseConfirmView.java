/*
 * Confirmation panel for turning off either the read share or the invite share. showReadConfirm or
 * showInviteConfirm sets the button and body text and the readMode flag, and that flag then
 * decides which listener method the back and close buttons call. Before either is called readMode
 * is false, so both buttons act as the invite variant.
 */
package com.lanvaza.lanvaza.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ShareCloseConfirmView extends LinearLayout {

  @BindView(R.id.iv_back) View back;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.content) TextView content;
  @BindView(R.id.btn_close) Button close;

  private boolean readMode;
  private ShareCloseListener listener;

  public ShareCloseConfirmView(Context context) {
    this(context, null);
  }

  public ShareCloseConfirmView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_share_close_confirm, this);
    // Fields are bound right after inflation so the handlers and title below can use them.
    ButterKnife.bind(this);

    back.setVisibility(View.VISIBLE);
    back.setOnClickListener(view -> {
      if (listener != null) {
        if (readMode) {
          listener.onBackReadClicked();
        } else {
          listener.onBackInviteClicked();
        }
      }
    });

    close.setOnClickListener(view -> {
      if(listener != null) {
        if (readMode) {
          listener.onCloseReadClicked();
        } else {
          listener.onCloseInviteClicked();
        }
      }
    });

    // The title is fixed; only the button and body text differ between the two modes.
    title.setText(R.string.share_close);
  }

  public void setShareCloseListener(ShareCloseListener listener) {
    this.listener = listener;
  }

  public void showReadConfirm() {
    close.setText(R.string.share_close_read);
    content.setText(R.string.share_close_read_confirm);
    readMode = true;
  }

  public void showInviteConfirm() {
    close.setText(R.string.share_close_invite);
    content.setText(R.string.share_close_invite_confirm);
    readMode = false;
  }

  /**
   * Back and close each have a read and an invite variant, chosen by readMode at tap time.
   */
  interface ShareCloseListener {

    void onCloseReadClicked();

    void onCloseInviteClicked();

    void onBackReadClicked();

    void onBackInviteClicked();
  }
}
