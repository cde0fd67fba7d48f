/*
 * Turns a press held for one second on any ClickableSpan of a TextView into performLongClick on
 * that view, while still letting short taps through. ACTION_DOWN on a span sets pressingSpan,
 * clears canTrigger and posts LongPressRunnable. The runnable restores canTrigger before it fires,
 * and ACTION_UP reads canTrigger to tell whether the press became a long click.
 */
package ui.text;

import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class SpanLongPressTouchListener implements View.OnTouchListener {
  private boolean pressingSpan = false;
  private boolean canTrigger = true;
  /**
   * new Handler() binds to the looper of the thread that constructs the listener, so the listener
   * must be built on a thread that has a looper.
   */
  private final Handler handler = new Handler();

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (!(view instanceof TextView)) {
      return false;
    }

    TextView widget = (TextView) view;
    Layout layout = widget.getLayout();
    if (layout == null) {
      return false;
    }

    int line = layout.getLineForVertical((int) event.getY());
    int off = layout.getOffsetForHorizontal(line, (int) event.getX());
    SpannableString spanned = SpannableString.valueOf(widget.getText());
    ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
    boolean result = false;

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        for (ClickableSpan span : spans) {
          int spanStart = spanned.getSpanStart(span);
          int spanEnd = spanned.getSpanEnd(span);

          // Both bounds are inclusive, so for a span from 5 to 10, an offset of 10 still counts as
          // pressing it.
          if (spanStart <= off && off <= spanEnd) {
            pressingSpan = true;
            break;
          }
        }

        if (pressingSpan) {
          canTrigger = false;
          handler.removeCallbacksAndMessages(null);
          handler.postDelayed(new LongPressRunnable(widget), 1000);
          result = true;
        }

        break;

      case MotionEvent.ACTION_UP:
        if (pressingSpan) {
          pressingSpan = false;

          // canTrigger being true here means the runnable already fired, so the up event is
          // consumed. Otherwise the event is returned unconsumed, and the still-pending runnable
          // later finds canTrigger true and does nothing.
          if (canTrigger) {
            result = true;
          } else {
            canTrigger = true;
          }
        }

        break;

      case MotionEvent.ACTION_CANCEL:
        handler.removeCallbacksAndMessages(null);
        pressingSpan = false;
        canTrigger = true;
        break;
    }

    return result;
  }

  private class LongPressRunnable implements Runnable {
    private WeakReference<View> viewRef;

    public LongPressRunnable(View view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void run() {
      // The view is held weakly so that a pending callback does not keep it alive, and a view with
      // no parent gets no long click.
      if (!canTrigger && (viewRef != null && viewRef.get() != null)) {
        if (viewRef.get().getParent() != null) {
          canTrigger = true;
          viewRef.get().performLongClick();
        }
      }
    }
  }
}
