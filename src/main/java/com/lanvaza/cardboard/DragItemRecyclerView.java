/*
 * Runs the drag of one card inside a list. startDrag records the card's id and position, shows the
 * floating copy and has the adapter hide the real card. onDragging moves the copy, swaps the card
 * into the slot under the finger, and starts or stops the auto-scroller near the edges;
 * onDragEnded clears that state and reports the final position. continueDrag and releaseDrag hand
 * a drag over between lists without touching the copy or the listener. dragItemId and
 * dragItemPosition are shared by these calls and must agree with the adapter's drag id.
 */
package com.lanvaza.cardboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose cards move while one of them is dragged: the dragged card's copy (a
 * DragItem) follows the finger, the card is moved to the slot under it where the callback lets
 * it, and the list scrolls by itself near its top and bottom edges.
 */
public class DragItemRecyclerView extends RecyclerView implements AutoScroller.ScrollListener {

  /**
   * Told the position where a drag begins, the position and touch point at each move, and the
   * card's final position.
   */
  public interface DragItemListener {
    void onDragStarted(int itemPosition, float x, float y);

    void onDragging(int itemPosition, float x, float y);

    void onDragEnded(int newItemPosition);
  }

  /**
   * Asked before a drag starts and before each swap; with no callback set, every drag and every
   * drop is allowed.
   */
  public interface DragItemCallback {
    boolean canDragItemAtPosition(int dragPosition);

    boolean canDropItemAtPosition(int dropPosition);
  }

  private final AutoScroller autoScroller;
  private DragItemListener listener;
  private DragItemCallback dragCallback;
  private CardAdapter<?, ?> adapter;
  private DragItem dragItem;
  private boolean dragging;
  private boolean dragEnabled = true;
  private boolean scrollingEnabled = true;
  /**
   * dragItemPosition follows the card as it is swapped, while dragItemId stays fixed for the whole
   * drag.
   */
  private long dragItemId = NO_ID;
  private int dragItemPosition = NO_POSITION;

  public DragItemRecyclerView(Context context) {
    this(context, null);
  }

  public DragItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragItemRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    autoScroller = new AutoScroller(context, this);
  }

  public void setDragItemListener(DragItemListener listener) {
    this.listener = listener;
  }

  public void setDragItemCallback(DragItemCallback callback) {
    dragCallback = callback;
  }

  public void setDragItem(DragItem dragItem) {
    this.dragItem = dragItem;
  }

  public void setDragEnabled(boolean enabled) {
    dragEnabled = enabled;
    // The adapter reads its own copy of the switch when a holder is pressed, so the two are set
    // together.
    if (adapter != null) {
      adapter.setDragEnabled(enabled);
    }
  }

  public void setScrollingEnabled(boolean enabled) {
    scrollingEnabled = enabled;
  }

  public boolean isDragging() {
    return dragging;
  }

  public long getDragItemId() {
    return dragItemId;
  }

  @Override
  public void setAdapter(@Nullable Adapter adapter) {
    // Only a CardAdapter is accepted, because the drag state lives in it; null is allowed and
    // clears the list.
    if (adapter != null && !(adapter instanceof CardAdapter)) {
      throw new IllegalArgumentException("the adapter must be a CardAdapter");
    }
    super.setAdapter(adapter);
    this.adapter = (CardAdapter<?, ?>) adapter;
    if (this.adapter != null) {
      // A newly set adapter takes on the current drag switch.
      this.adapter.setDragEnabled(dragEnabled);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // With scrolling turned off, the list neither intercepts nor handles touches, so its children
    // receive them.
    return scrollingEnabled && super.onInterceptTouchEvent(e);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    return scrollingEnabled ? super.onTouchEvent(e) : false;
  }

  /** Starts dragging the card with the given id from the touch point (x, y) in this view. */
  public boolean startDrag(View itemView, long itemId, float x, float y) {
    int position = adapter == null ? NO_POSITION : adapter.getPositionForItemId(itemId);
    // Refuses when dragging is off, a drag is already running, the id is not in the adapter, or
    // the callback forbids this position.
    if (!dragEnabled || dragging || position == NO_POSITION
        || (dragCallback != null && !dragCallback.canDragItemAtPosition(position))) {
      return false;
    }
    getParent().requestDisallowInterceptTouchEvent(false);
    dragging = true;
    dragItemId = itemId;
    dragItemPosition = position;
    if (dragItem != null) {
      dragItem.startDrag(itemView, x, y);
    }
    adapter.setDragItemId(itemId);
    // Rebinding every visible card makes the dragged one invisible while its copy floats.
    adapter.notifyDataSetChanged();
    if (listener != null) {
      listener.onDragStarted(position, x, y);
    }
    invalidate();
    return true;
  }

  /** Moves the copy to (x, y) and the card to the slot under it. */
  public void onDragging(float x, float y) {
    if (!dragging) {
      return;
    }
    if (dragItem != null) {
      dragItem.setPosition(x, y);
    }
    View child = findChildViewUnder(x, y);
    if (child != null) {
      // Uses adapter positions, so a child that is still animating out gives NO_POSITION and
      // causes no swap.
      int newPosition = getChildAdapterPosition(child);
      if (newPosition != NO_POSITION && newPosition != dragItemPosition
          && (dragCallback == null || dragCallback.canDropItemAtPosition(newPosition))) {
        // Moves only to the slot directly under the finger; changeItemPosition sends the move
        // notification, and the tracked position follows.
        adapter.changeItemPosition(dragItemPosition, newPosition);
        dragItemPosition = newPosition;
      }
    }
    // The outer eighth at each end starts scrolling: for an 800 px tall list, y above 700 asks for
    // UP and y below 100 for DOWN, and anywhere between stops the scroller.
    int edge = getHeight() / 8;
    if (y > getHeight() - edge) {
      autoScroller.scroll(AutoScroller.ScrollDirection.UP);
    } else if (y < edge) {
      autoScroller.scroll(AutoScroller.ScrollDirection.DOWN);
    } else {
      autoScroller.stop();
    }
    if (listener != null) {
      listener.onDragging(dragItemPosition, x, y);
    }
    invalidate();
  }

  /** Takes over a drag whose card was moved into this list from another one, at position. */
  void continueDrag(long itemId, int position) {
    // Unlike startDrag, this starts no floating copy and tells no listener; the copy stays with
    // whichever view began the drag.
    dragging = true;
    dragItemId = itemId;
    dragItemPosition = position;
    adapter.setDragItemId(itemId);
    adapter.notifyDataSetChanged();
  }

  /** Gives up a drag whose card was moved out of this list. */
  void releaseDrag() {
    autoScroller.stop();
    dragging = false;
    dragItemId = NO_ID;
    dragItemPosition = NO_POSITION;
    adapter.setDragItemId(NO_ID);
    adapter.notifyDataSetChanged();
  }

  int getDragItemPosition() {
    return dragItemPosition;
  }

  /** Drops the card where it stands. */
  public void onDragEnded() {
    if (!dragging) {
      return;
    }
    autoScroller.stop();
    dragging = false;
    if (dragItem != null) {
      dragItem.endDrag();
    }
    // Found by id because the card may have moved; NO_POSITION if it is no longer in the adapter.
    int endPosition = adapter.getPositionForItemId(dragItemId);
    adapter.setDragItemId(NO_ID);
    adapter.notifyDataSetChanged();
    dragItemId = NO_ID;
    dragItemPosition = NO_POSITION;
    if (listener != null) {
      listener.onDragEnded(endPosition);
    }
    invalidate();
  }

  @Override
  public void onScrollPosition(int dx, int dy) {
    if (dragging) {
      // Scroll steps from the auto-scroller move the list only while a drag runs; otherwise the
      // scroller is stopped.
      scrollBy(dx, dy);
    } else {
      autoScroller.stop();
    }
  }

  @Override
  public void onScrollColumn(int direction) {
  }
}
