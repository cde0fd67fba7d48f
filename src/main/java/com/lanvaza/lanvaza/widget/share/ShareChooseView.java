/*
 * First share panel, with a read-share row and an invite row whose taps go to a
 * ShareChooseListener. setShareStatus labels each row on or off from one status code.
 */
package com.lanvaza.lanvaza.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;

public class ShareChooseView extends LinearLayout {

    private TextView readText, inviteText;

    private ShareChooseListener listener;

    public ShareChooseView(Context context) {
        this(context, null);
    }

    public ShareChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setShareChooseListener(ShareChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates layout_share_choose into this view; the handlers read listener at tap time, so it
     * can be set after construction.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_choose, this);

        findViewById(R.id.layout_read).setOnClickListener((v) -> {
            if (listener != null) listener.onReadSelected();
        });
        findViewById(R.id.layout_invite).setOnClickListener((v) -> {
            if (listener != null) listener.onInviteSelected();
        });

        readText = (TextView) findViewById(R.id.tv_read);
        inviteText = (TextView) findViewById(R.id.tv_invite);
    }

    /**
     * The cases act as two bits, bit 0 for read and bit 1 for invite: 0 is both off, 1 read on
     * only, 2 invite on only, 3 both on, and any other value shows both off.
     */
    public void setShareStatus(int status) {
        switch (status) {
            case 0:
                readText.setText(R.string.share_off);
                inviteText.setText(R.string.share_off);
                break;
            case 1:
                readText.setText(R.string.share_on);
                inviteText.setText(R.string.share_off);
                break;
            case 2:
                readText.setText(R.string.share_off);
                inviteText.setText(R.string.share_on);
                break;
            case 3:
                readText.setText(R.string.share_on);
                inviteText.setText(R.string.share_on);
                break;
            default:
                readText.setText(R.string.share_off);
                inviteText.setText(R.string.share_off);
                break;
        }
    }

    /**
     * Called when the read row or the invite row is tapped.
     */
    public interface ShareChooseListener {
        void onReadSelected();

        void onInviteSelected();
    }
}
