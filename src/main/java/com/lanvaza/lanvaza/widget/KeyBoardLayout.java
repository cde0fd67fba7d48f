package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A root layout that tells its listener when the soft keyboard opens or closes. With the window
 * resized for the keyboard, the layout shrinks by the keyboard height when it opens and grows back
 * when it closes; smaller changes (a status or navigation bar) are not reported.
 */
public class KeyBoardLayout extends FrameLayout {

    /** Told when the soft keyboard opens, with its height in pixels, and when it closes. */
    public interface SoftKeyboardListener {
        void onShown(int keyboardHeight);

        void onHidden();
    }

    /** The chat screen's name for {@link SoftKeyboardListener}. */
    public interface KeyboardListener extends SoftKeyboardListener {
    }

    /** The detail screens' name for {@link SoftKeyboardListener}. */
    public interface OnSoftKeyboardListener extends SoftKeyboardListener {
    }

    private final int minKeyboardHeight;
    private SoftKeyboardListener listener;
    private boolean keyboardShown;

    public KeyBoardLayout(Context context) {
        this(context, null);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
    }

    public void setOnSoftKeyboardListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes such as a rotation are not keyboard
        // events.
        if (oldh == 0 || w != oldw) {
            return;
        }
        int change = oldh - h;
        if (change > minKeyboardHeight && !keyboardShown) {
            keyboardShown = true;
            if (listener != null) {
                listener.onShown(change);
            }
        } else if (-change > minKeyboardHeight && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onHidden();
            }
        }
    }
}
