/*
 * Wraps a DragItemRecyclerView in a frame, with a floating DragItem view above it, and routes the
 * touches of a drag. The adapter's drag-start callback converts the latest touch point, which this
 * view's intercept and touch handlers record, into list coordinates and starts the drag. Once the
 * list reports dragging, this view intercepts further events, feeds moves to onDragging and ends
 * the drag on up or cancel. The list's listener and callback are adapted to DragListListener and
 * DragListCallback, and the end position is turned into a from-to pair.
 */
package com.lanvaza.cardboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose cards can be reordered by dragging: a DragItemRecyclerView with the
 * floating drag copy drawn above it; the touch events of a drag go to the list.
 */
public class DragListView extends FrameLayout {

  /**
   * fromPosition in onItemDragEnded is the position where the drag began.
   */
  public interface DragListListener {
    void onItemDragStarted(int position);

    void onItemDragging(int itemPosition, float x, float y);

    void onItemDragEnded(int fromPosition, int toPosition);
  }

  public interface DragListCallback {
    boolean canDragItemAtPosition(int position);

    boolean canDropItemAtPosition(int dropPosition);
  }

  private final DragItemRecyclerView recyclerView;
  private DragItem dragItem;
  private DragListListener dragListListener;
  private DragListCallback dragListCallback;
  /**
   * Last touch point in this view's coordinates, refreshed on every event that is intercepted or
   * handled.
   */
  private float touchX;
  private float touchY;
  private int dragStartPosition = RecyclerView.NO_POSITION;

  public DragListView(Context context) {
    this(context, null);
  }

  public DragListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    recyclerView = new DragItemRecyclerView(context);
    // A second finger cannot be routed to another child while a card is held.
    recyclerView.setMotionEventSplittingEnabled(false);
    // With no item animator, swaps during a drag jump straight into place.
    recyclerView.setItemAnimator(null);
    recyclerView.setVerticalScrollBarEnabled(false);
    recyclerView.setHorizontalScrollBarEnabled(false);
    recyclerView.setDragItemListener(new DragItemRecyclerView.DragItemListener() {
      @Override
      public void onDragStarted(int itemPosition, float x, float y) {
        // Stops an outer scroller from taking over the gesture once a card is lifted.
        getParent().requestDisallowInterceptTouchEvent(true);
        dragStartPosition = itemPosition;
        if (dragListListener != null) {
          dragListListener.onItemDragStarted(itemPosition);
        }
      }

      @Override
      public void onDragging(int itemPosition, float x, float y) {
        if (dragListListener != null) {
          dragListListener.onItemDragging(itemPosition, x, y);
        }
      }

      @Override
      public void onDragEnded(int newItemPosition) {
        // toPosition can be NO_POSITION if the card has left the adapter.
        if (dragListListener != null) {
          dragListListener.onItemDragEnded(dragStartPosition, newItemPosition);
        }
      }
    });
    recyclerView.setDragItemCallback(new DragItemRecyclerView.DragItemCallback() {
      @Override
      public boolean canDragItemAtPosition(int dragPosition) {
        return dragListCallback == null || dragListCallback.canDragItemAtPosition(dragPosition);
      }

      @Override
      public boolean canDropItemAtPosition(int dropPosition) {
        return dragListCallback == null || dragListCallback.canDropItemAtPosition(dropPosition);
      }
    });
    // Added before the drag view, so the FrameLayout draws the floating copy on top of the list.
    addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setCustomDragItem(null);
  }

  public void setLayoutManager(RecyclerView.LayoutManager layout) {
    recyclerView.setLayoutManager(layout);
  }

  /**
   * The drag-start callback is set on the adapter, so it must not be null, and it must be set
   * before any press that should start a drag.
   */
  public void setAdapter(CardAdapter<?, ?> adapter, boolean hasFixedItemSize) {
    recyclerView.setHasFixedSize(hasFixedItemSize);
    recyclerView.setAdapter(adapter);
    adapter.setDragStartCallback(new CardAdapter.DragStartCallback() {
      @Override
      public boolean startDrag(View itemView, long itemId) {
        // Shifts from this view's coordinates to the list's by subtracting the list's offset
        // inside the frame.
        float x = touchX - recyclerView.getX();
        float y = touchY - recyclerView.getY();
        return recyclerView.startDrag(itemView, itemId, x, y);
      }

      @Override
      public boolean isDragging() {
        return recyclerView.isDragging();
      }
    });
  }

  private void setCustomDragItem(DragItem item) {
    if (dragItem != null) {
      // Removes the previous copy's view so that only one drag view stays in the frame.
      removeView(dragItem.getDragItemView());
    }
    dragItem = item != null ? item : new DragItem(getContext());
    addView(dragItem.getDragItemView());
    recyclerView.setDragItem(dragItem);
  }

  public void setDragListListener(DragListListener listener) {
    dragListListener = listener;
  }

  public void setDragListCallback(DragListCallback callback) {
    dragListCallback = callback;
  }

  public void setDragEnabled(boolean enabled) {
    recyclerView.setDragEnabled(enabled);
  }

  public void setScrollingEnabled(boolean enabled) {
    recyclerView.setScrollingEnabled(enabled);
  }

  public void setCanDragHorizontally(boolean canDragHorizontally) {
    dragItem.setCanDragHorizontally(canDragHorizontally);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    touchX = event.getX();
    touchY = event.getY();
    // Once a drag is under way, every event goes to this view's onTouchEvent instead of to the
    // children.
    return recyclerView.isDragging() || super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    touchX = event.getX();
    touchY = event.getY();
    if (!recyclerView.isDragging()) {
      return super.onTouchEvent(event);
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        // Moves are passed in list coordinates, the same as the start point.
        recyclerView.onDragging(touchX - recyclerView.getX(), touchY - recyclerView.getY());
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        recyclerView.onDragEnded();
        break;
      default:
        break;
    }
    // Consumes every event during a drag, including actions the switch ignores.
    return true;
  }
}
