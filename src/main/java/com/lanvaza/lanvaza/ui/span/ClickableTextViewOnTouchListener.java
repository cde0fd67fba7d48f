/*
 * Lets a TextView react to touches that land on a ClickableSpan and turns a one-second hold on a
 * span into a long click. ACTION_DOWN works out the character offset under the finger and sets
 * spanTouched if any span covers it. It then sets clickEnabled to false and schedules a
 * LongPressRunnable. The runnable and ACTION_UP share clickEnabled. If the runnable fires first,
 * it performs the long click and sets clickEnabled back to true, so the next ACTION_UP returns
 * true and consumes the release. A release before the second passes returns false.
 */
package com.lanvaza.lanvaza.ui.span;

import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ClickableTextViewOnTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler();
    private boolean clickEnabled = true;
    private boolean spanTouched = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // The y coordinate picks a line, and the x coordinate within that line gives a character
        // offset into the text, so touchOffsetX is an index into the text, not a pixel.
        int line = layout.getLineForVertical((int) event.getY());
        int touchOffsetX = layout.getOffsetForHorizontal(line, (int) event.getX());

        SpannableString spannableString = SpannableString.valueOf(widget.getText());
        ClickableSpan[] clickableSpans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (spanTouched) {
                    spanTouched = false;
                    if (clickEnabled) {
                        return true;
                    } else {
                        // Resetting the flag here also disarms the callback that is still queued,
                        // because run() does nothing while clickEnabled is true.
                        clickEnabled = true;
                    }
                }
                return false;
            case MotionEvent.ACTION_DOWN:
                for (ClickableSpan link : clickableSpans) {
                    int spanStart = spannableString.getSpanStart(link);
                    int spanEnd = spannableString.getSpanEnd(link);
                    // Both ends are inclusive, so a span with start 5 and end 9 matches offsets 5
                    // through 9, including the offset just past its last character.
                    if (spanStart <= touchOffsetX && touchOffsetX <= spanEnd) {
                        spanTouched = true;
                        break;
                    }
                }
                if (spanTouched) {
                    clickEnabled = false;
                    // treat a press held for one second on a span as a long click
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new LongPressRunnable(widget), 1000);
                }
                // The press is consumed only when a span was hit; any other press returns false,
                // so the TextView's own handling proceeds.
                return spanTouched;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pending long press and restores the idle flags.
                handler.removeCallbacksAndMessages(null);
                spanTouched = false;
                clickEnabled = true;
                return false;
            default:
                return false;
        }
    }

    /**
     * Runs on the handler one second after a span press. It holds the view weakly, so the queued
     * callback does not keep the view from being collected.
     */
    private class LongPressRunnable implements Runnable {
        private WeakReference<View> viewRef;

        public LongPressRunnable(View v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void run() {
            // Fires only while the press is still pending and the view still exists and has a
            // parent.
            if (!clickEnabled && viewRef != null && viewRef.get() != null && viewRef.get().getParent() != null) {
                clickEnabled = true;
                viewRef.get().performLongClick();
            }
        }
    }
}
