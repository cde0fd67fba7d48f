/*
 * Repeats a scroll callback every 12 ms on a Handler until stop is called. scroll chooses either a
 * per-tick pixel delta or a column step, depending on the mode and direction. The running flag
 * blocks a second start and also ends the self-reposting loop.
 */
package com.lanvaza.cardboard;

import android.content.Context;
import android.os.Handler;

public class AutoScroller {

  public enum ScrollDirection {
    UP, DOWN, LEFT, RIGHT
  }

  public enum AutoScrollMode {
    POSITION, COLUMN
  }

  public interface ScrollListener {
    void onScrollPosition(int deltaX, int deltaY);

    void onScrollColumn(int direction);
  }

  private Handler handler;
  private boolean running;
  private int scrollStep;
  private long lastScrollTime;
  private AutoScrollMode scrollMode;
  private ScrollListener listener;

  /**
   * Handler() binds to the constructing thread's Looper, so the callbacks run on that thread. The
   * step is 8dp in pixels, so a density of 2.0 gives 16 px.
   */
  public AutoScroller(Context context, ScrollListener listener) {
    handler = new Handler();
    scrollMode = AutoScrollMode.POSITION;
    this.listener = listener;
    float density = context.getResources().getDisplayMetrics().density;
    scrollStep = (int) (8.0f * density);
  }

  public boolean isScrolling() {
    return running;
  }

  public void setScrollMode(AutoScrollMode mode) {
    scrollMode = mode;
  }

  private void repeatColumnScroll(final int direction) {
    if (running) {
      // A column moves at most once per second, and other ticks send 0. lastScrollTime starts at
      // 0, so the first tick of the first run moves immediately.
      if (System.currentTimeMillis() - lastScrollTime > 1000) {
        listener.onScrollColumn(direction);
        lastScrollTime = System.currentTimeMillis();
      } else {
        listener.onScrollColumn(0);
      }
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          repeatColumnScroll(direction);
        }
      }, 12);
    }
  }

  private void repeatPositionScroll(final int dx, final int dy) {
    if (running) {
      listener.onScrollPosition(dx, dy);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          repeatPositionScroll(dx, dy);
        }
      }, 12);
    }
  }

  private void startColumnScroll(int direction) {
    if (!running) {
      running = true;
      // Clears queued runnables so a loop left pending from an earlier run cannot continue
      // alongside the new one.
      handler.removeCallbacksAndMessages(null);
      repeatColumnScroll(direction);
    }
  }

  private void startPositionScroll(int dx, int dy) {
    if (!running) {
      running = true;
      handler.removeCallbacksAndMessages(null);
      repeatPositionScroll(dx, dy);
    }
  }

  /**
   * Positive dx serves LEFT and negative dx serves RIGHT. UP and DOWN always use position
   * scrolling, and a new direction is ignored while running until stop is called.
   */
  public void scroll(ScrollDirection direction) {
    switch (direction) {
      case LEFT:
        if (scrollMode == AutoScrollMode.POSITION) {
          startPositionScroll(scrollStep, 0);
        } else {
          startColumnScroll(1);
        }
        break;
      case DOWN:
        startPositionScroll(0, -scrollStep);
        break;
      case RIGHT:
        if (scrollMode == AutoScrollMode.POSITION) {
          startPositionScroll(-scrollStep, 0);
        } else {
          startColumnScroll(-1);
        }
        break;
      case UP:
        startPositionScroll(0, scrollStep);
        break;
    }
  }

  /**
   * Only clears the flag. The runnable already posted then finds it false and does not repost.
   */
  public void stop() {
    running = false;
  }

}
