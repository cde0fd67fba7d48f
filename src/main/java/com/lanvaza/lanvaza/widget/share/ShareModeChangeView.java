/*
 * Inflates a vertical confirm panel into itself, binds its back arrow, title and confirm button,
 * and forwards their clicks to a listener. The owner stores a comment mode with setCommentMode,
 * and pressing confirm hands that stored value back through onConfirm, so the mode should be set
 * before the user can confirm. Back and confirm clicks are dropped while no listener is set.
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

public class ShareModeChangeView extends LinearLayout {
    @BindView(R.id.iv_back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_confirm)
    Button confirm;

    private ShareModeChangeListener listener;
    /**
     * Held only to be passed to onConfirm; it stays null until setCommentMode is called, and then
     * confirm reports null.
     */
    private String commentMode;

    public ShareModeChangeView(Context context) {
        this(context, null);
    }

    public ShareModeChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setupViews();
    }

    private void setupViews() {
        // Inflation must come before ButterKnife.bind, since binding looks the ids up among the
        // children just added to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_mode_change, this);
        ButterKnife.bind(this);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackReadClicked();
            }
        });
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(commentMode);
            }
        });
        title.setText(R.string.share_mode_change);

    }

    public void setShareModeChangeListener(ShareModeChangeListener listener) {
        this.listener = listener;
    }

    public void setCommentMode(String commentMode) {
        this.commentMode = commentMode;
    }

    interface ShareModeChangeListener {
        void onBackReadClicked();

        void onConfirm(String commentMode);
    }
}
