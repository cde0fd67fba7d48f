/*
 * Inflates a vertical sharing panel with an on/off switch, a closed state and an opened state
 * holding view, send and three comment-mode rows, each row with its own check mark. Clicks are
 * only forwarded to an optional ShareReadListener and never change the view themselves; the owner
 * redraws by calling showClosed, showOpened or updateChecks. Comment modes travel as the strings
 * "no_comment", "isolated_comment" and "public_comment", and updateChecks matches the same
 * strings, so both places must stay in step.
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

public class ShareReadView extends LinearLayout {
    @BindView(R.id.iv_back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;
    @BindView(R.id.layout_closed)
    View closedView;
    @BindView(R.id.layout_opened)
    View openedView;
    @BindView(R.id.layout_view)
    View viewShare;
    @BindView(R.id.layout_send)
    View sendShare;
    @BindView(R.id.layout_no_comment)
    View no_comment;
    @BindView(R.id.layout_isolate_comment)
    View isolate_comment;
    @BindView(R.id.layout_public_comment)
    View public_comment;
    @BindView(R.id.iv_check1)
    View check_no_comment;
    @BindView(R.id.iv_check2)
    View check_isolate_comment;
    @BindView(R.id.iv_check3)
    View check_public_comment;
    /**
     * Null until setShareReadListener is called; every click handler checks for null, so clicks
     * before then are ignored.
     */
    private ShareReadListener listener;

    public ShareReadView(Context context) {
        this(context, null);
    }

    public ShareReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_read, this);
        ButterKnife.bind(this);
        title.setText(R.string.share_open);
        back.setVisibility(View.VISIBLE);
        switchCompat.setVisibility(VISIBLE);
        back.setOnClickListener(v -> {
            if (listener != null)
                listener.onBackClicked();
        });
        // A click listener rather than a checked-change listener, so the setChecked calls in
        // showClosed and showOpened do not echo back as onSwitchChanged.
        switchCompat.setOnClickListener(v -> {
            if (listener != null)
                listener.onSwitchChanged();
        });

        viewShare.setOnClickListener(view -> {
            if (listener != null)
                listener.onViewShareClicked();
        });

        sendShare.setOnClickListener(view -> {
            if (listener != null)
                listener.onSendClicked();
        });
        no_comment.setOnClickListener(view -> {
            if (listener != null)
                listener.onCommentModeSelected("no_comment");

        });
        // Sends "isolated_comment", with a d, which is the spelling updateChecks compares against.
        isolate_comment.setOnClickListener(view -> {
            if (listener != null)
                listener.onCommentModeSelected("isolated_comment");
        });
        public_comment.setOnClickListener(view -> {
            if (listener != null)
                listener.onCommentModeSelected("public_comment");
        });
    }

    public void setShareReadListener(ShareReadListener listener) {
        this.listener = listener;
    }

    public void showClosed() {
        switchCompat.setChecked(false);
        closedView.setVisibility(VISIBLE);
        openedView.setVisibility(GONE);
    }

    /**
     * updateChecks runs last so the opened panel marks the mode passed in; for example,
     * showOpened("public_comment") leaves only check_public_comment visible.
     */
    public void showOpened(String commentMode) {
        switchCompat.setChecked(true);
        closedView.setVisibility(GONE);
        openedView.setVisibility(VISIBLE);
        updateChecks(commentMode);
    }

    /**
     * Clears all three marks first, then shows at most one. A null or unknown mode leaves none
     * visible, because equals is called on the constant and never on the argument.
     */
    public void updateChecks(String commentMode) {
        hideChecks();
        if ("no_comment".equals(commentMode)) {
            check_no_comment.setVisibility(VISIBLE);
        } else if ("isolated_comment".equals(commentMode)) {
            check_isolate_comment.setVisibility(VISIBLE);
        } else if ("public_comment".equals(commentMode)) {
            check_public_comment.setVisibility(VISIBLE);
        }
    }

    private void hideChecks() {
        // INVISIBLE rather than GONE keeps each mark's space, so the rows do not shift when the
        // selection moves.
        check_no_comment.setVisibility(INVISIBLE);
        check_isolate_comment.setVisibility(INVISIBLE);
        check_public_comment.setVisibility(INVISIBLE);
    }

    interface ShareReadListener {
        void onBackClicked();

        void onSwitchChanged();

        void onViewShareClicked();

        void onSendClicked();

        void onCommentModeSelected(String commentMode);
    }
}
