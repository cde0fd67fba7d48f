/*
 * A horizontal scroll view holding a FrameLayout, which holds a horizontal LinearLayout of column
 * views plus the floating drag view drawn over them. Each column gets its own
 * DragItemRecyclerView. When a column's CardAdapter asks to start a drag, this view takes over all
 * touches. It moves the drag view, moves the card between adapters when the finger crosses into
 * another column, and drives AutoScroller near the edges. dragColumn is the shared drag state: -1
 * means no drag, otherwise it is the column holding the card. BoardCallback can veto drags and
 * drops, and BoardListener hears about page changes and finished drags.
 */
package com.lanvaza.cardboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A board of columns side by side, each a list of cards: a card is dragged within its column or
 * into another one (the board scrolls by itself near its edges), and the board snaps to whole
 * columns when scrolled.
 */
public class BoardView extends HorizontalScrollView implements AutoScroller.ScrollListener {

  public interface BoardListener {
    void onPageChanged(int pageIndex, int columnIndex);

    void onTaskDragged(int oldColumn, int oldRow, int newColumn, int newRow);
  }

  public interface BoardCallback {
    /** Whether the card at row of column may be dragged. */
    boolean canDragColumn(int column, int row);

    /** Whether a card of oldColumn may be dropped into newColumn. */
    boolean canDropColumn(int oldColumn, int newColumn);
  }

  private final FrameLayout rootLayout;
  private final LinearLayout columnLayout;
  /**
   * Kept in the same order as the views in columnLayout. Every column index passed to callbacks
   * and listeners is a position in this list.
   */
  private final ArrayList<BoardColumn> columns = new ArrayList<>();
  private final AutoScroller autoScroller;
  /**
   * Never null after construction, because setCustomDragItem falls back to a default DragItem.
   */
  private DragItem dragItem;
  private BoardListener boardListener;
  private BoardCallback boardCallback;
  private boolean snapToColumnsWhenScrolling = true;
  private boolean snapToColumnWhenDragging = true;
  /**
   * 0 until the first onSizeChanged. Columns added before then get WRAP_CONTENT and are resized by
   * that call.
   */
  private int columnWidth;
  private int currentColumn;
  /**
   * The last touch point in this view's visible frame, without scroll. Both touch handlers refresh
   * it before anything reads it.
   */
  private float touchX;
  private float touchY;
  /**
   * The start column and row of the current or last drag, reported to onTaskDragged as the old
   * position.
   */
  private int dragStartColumn = -1;
  private int dragStartRow = -1;
  /**
   * The column that holds the dragged card right now, or -1 when no drag is running. It follows
   * the card across columns.
   */
  private int dragColumn = -1;
  private int dragEndColumn = -1;

  public BoardView(Context context) {
    this(context, null);
  }

  public BoardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    autoScroller = new AutoScroller(context, this);
    autoScroller.setScrollMode(AutoScroller.AutoScrollMode.COLUMN);
    rootLayout = new FrameLayout(context);
    columnLayout = new LinearLayout(context);
    columnLayout.setOrientation(LinearLayout.HORIZONTAL);
    // With splitting off, every pointer of a gesture goes to the child that got the first one.
    columnLayout.setMotionEventSplittingEnabled(false);
    rootLayout.addView(columnLayout, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    addView(rootLayout, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setFillViewport(true);
    setHorizontalScrollBarEnabled(false);
    // Installs the default drag view, which sits in rootLayout above the columns.
    setCustomDragItem(null);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A column takes most of the width, so the next one shows at the edge.
    columnWidth = (int) (w * 0.87f);
    for (BoardColumn column : columns) {
      ViewGroup.LayoutParams params = column.getView().getLayoutParams();
      // Columns already added are resized. insertColumn adds each view with params, so
      // getLayoutParams is non-null here.
      params.width = columnWidth;
      column.getView().setLayoutParams(params);
    }
  }

  public void setBoardListener(BoardListener listener) {
    boardListener = listener;
  }

  public void setBoardCallback(BoardCallback callback) {
    boardCallback = callback;
  }

  public void setSnapToColumnsWhenScrolling(boolean snap) {
    snapToColumnsWhenScrolling = snap;
  }

  public void setSnapToColumnWhenDragging(boolean snap) {
    snapToColumnWhenDragging = snap;
    autoScroller.setScrollMode(snap ? AutoScroller.AutoScrollMode.COLUMN : AutoScroller.AutoScrollMode.POSITION);
  }

  public void setSnapDragItemToTouch(boolean snapToTouch) {
    dragItem.setSnapToTouch(snapToTouch);
  }

  public void setCustomDragItem(DragItem item) {
    // The old drag view is removed so that only one floats over the board.
    if (dragItem != null) {
      rootLayout.removeView(dragItem.getDragItemView());
    }
    dragItem = item != null ? item : new DragItem(getContext());
    rootLayout.addView(dragItem.getDragItemView());
  }

  public void addColumn(CardAdapter<?, ?> adapter, BoardColumn column) {
    insertColumn(adapter, column, columns.size());
  }

  /**
   * index must lie in 0..getColumnCount(). The list and the layout insert at the same index to
   * stay aligned.
   */
  public void insertColumn(CardAdapter<?, ?> adapter, final BoardColumn column, int index) {
    final DragItemRecyclerView recyclerView = new DragItemRecyclerView(getContext());
    recyclerView.setMotionEventSplittingEnabled(false);
    recyclerView.setItemAnimator(null);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    recyclerView.setAdapter(adapter);
    recyclerView.setDragItemCallback(new DragItemRecyclerView.DragItemCallback() {
      @Override
      public boolean canDragItemAtPosition(int dragPosition) {
        // The column's index is looked up at call time, so the check stays right after other
        // columns are inserted or removed.
        return boardCallback == null || boardCallback.canDragColumn(columns.indexOf(column), dragPosition);
      }

      @Override
      public boolean canDropItemAtPosition(int dropPosition) {
        // Drops within a column are always allowed. Moves between columns are checked in
        // onDragging through canDropColumn.
        return true;
      }
    });
    recyclerView.setDragItemListener(new DragItemRecyclerView.DragItemListener() {
      @Override
      public void onDragStarted(int itemPosition, float x, float y) {
      }

      @Override
      public void onDragging(int itemPosition, float x, float y) {
      }

      @Override
      public void onDragEnded(int newItemPosition) {
        // The recycler that ends the drag is the last one the card moved into, so its column is
        // where the drag ended.
        dragEndColumn = columns.indexOf(column);
        if (boardListener != null) {
          boardListener.onTaskDragged(dragStartColumn, dragStartRow, dragEndColumn, newItemPosition);
        }
        // Clearing dragColumn leaves drag mode, so the next touches scroll the board again.
        dragColumn = -1;
      }
    });
    adapter.setDragStartCallback(new CardAdapter.DragStartCallback() {
      @Override
      public boolean startDrag(View itemView, long itemId) {
        int columnIndex = columns.indexOf(column);
        // Converts the touch into the column's content frame: touchX 100, scrollX 939 and content
        // x 939 give x = 100.
        float x = touchX + getScrollX() - column.getContentX();
        float y = touchY - column.getContentY();
        // If the recycler refuses, no drag state is set and the adapter hears false.
        if (!recyclerView.startDrag(itemView, itemId, x, y)) {
          return false;
        }
        dragStartColumn = columnIndex;
        // The row is read after startDrag, from the recycler that now holds the drag.
        dragStartRow = recyclerView.getDragItemPosition();
        dragColumn = columnIndex;
        dragItem.startDrag(itemView, touchX + getScrollX(), touchY);
        return true;
      }

      @Override
      public boolean isDragging() {
        return dragColumn != -1;
      }
    });
    column.attachRecyclerView(recyclerView);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        columnWidth > 0 ? columnWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    columns.add(index, column);
    columnLayout.addView(column.getView(), index, params);
  }

  /**
   * An unknown key does nothing.
   */
  public void removeColumn(String key) {
    int index = getColumnIndex(key);
    if (index >= 0) {
      BoardColumn column = columns.remove(index);
      columnLayout.removeView(column.getView());
    }
  }

  public void clearBoard() {
    columns.clear();
    columnLayout.removeAllViews();
    currentColumn = 0;
  }

  public int getColumnCount() {
    return columns.size();
  }

  public int getColumnIndex(String key) {
    for (int i = 0; i < columns.size(); i++) {
      // Columns with a null key never match, and a null key argument matches nothing.
      if (columns.get(i).getKey() != null && columns.get(i).getKey().equals(key)) {
        return i;
      }
    }
    return -1;
  }

  /** The column where the last drag started (-1 before any drag). */
  public int getDragStartColumn() {
    return dragStartColumn;
  }

  /** The column where the last drag ended (-1 before any drag). */
  public int getDragEndColumn() {
    return dragEndColumn;
  }

  public ArrayList<BoardColumn> getColumns() {
    // The live list. Changing it does not touch columnLayout, unlike the copy from getColumnViews.
    return columns;
  }

  public ArrayList<BoardColumn> getColumnViews() {
    return new ArrayList<>(columns);
  }

  public BoardColumn getColumnAt(int index) {
    return index >= 0 && index < columns.size() ? columns.get(index) : null;
  }

  public CardAdapter<?, ?> getAdapterAt(int index) {
    BoardColumn column = getColumnAt(index);
    return column == null ? null : column.getAdapter();
  }

  public BoardColumn getColumnByKey(String key) {
    return getColumnAt(getColumnIndex(key));
  }

  public CardAdapter<?, ?> getAdapterByKey(String key) {
    return getAdapterAt(getColumnIndex(key));
  }

  public void scrollToColumn(int index, boolean animate) {
    if (columns.isEmpty()) {
      return;
    }
    // The index is clamped: 5 on a three-column board goes to 2, and -1 goes to 0.
    int column = Math.max(0, Math.min(index, columns.size() - 1));
    View view = columns.get(column).getView();
    // Centres the column, so its neighbours show at both edges.
    int target = Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2);
    if (animate) {
      smoothScrollTo(target, 0);
    } else {
      scrollTo(target, 0);
    }
    currentColumn = column;
    if (boardListener != null) {
      // Both arguments carry the same column index.
      boardListener.onPageChanged(column, column);
    }
  }

  /**
   * Picks the column whose centre is nearest the viewport's centre. Ties keep the lower index, and
   * an empty board gives 0.
   */
  private int closestColumn() {
    int center = getScrollX() + getWidth() / 2;
    int best = 0;
    int bestDistance = Integer.MAX_VALUE;
    for (int i = 0; i < columns.size(); i++) {
      View view = columns.get(i).getView();
      int distance = Math.abs(view.getLeft() + view.getWidth() / 2 - center);
      if (distance < bestDistance) {
        bestDistance = distance;
        best = i;
      }
    }
    return best;
  }

  /**
   * boardX is in content coordinates. Gaps and points past the last column give -1.
   */
  private int columnUnder(float boardX) {
    for (int i = 0; i < columns.size(); i++) {
      View view = columns.get(i).getView();
      if (boardX >= view.getLeft() && boardX < view.getRight()) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    touchX = event.getX();
    touchY = event.getY();
    // During a drag every touch is taken from the children, so onTouchEvent drives the drag.
    return dragColumn != -1 || super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    touchX = event.getX();
    touchY = event.getY();
    if (dragColumn == -1) {
      // Without a drag the board scrolls normally, and lifting the finger snaps to the nearest
      // column.
      boolean handled = super.onTouchEvent(event);
      int action = event.getAction();
      if (snapToColumnsWhenScrolling && !columns.isEmpty()
          && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
        scrollToColumn(closestColumn(), true);
      }
      return handled;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        onDragging();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        autoScroller.stop();
        dragItem.endDrag();
        // The recycler's onDragEnded reaches the listener set in insertColumn, which reports the
        // move and clears dragColumn before the snap.
        columns.get(dragColumn).getRecyclerView().onDragEnded();
        if (snapToColumnWhenDragging) {
          scrollToColumn(closestColumn(), true);
        }
        break;
      default:
        break;
    }
    return true;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void onDragging() {
    // The finger's position in board content coordinates, used both for the drag view and for
    // finding the column under it.
    float boardX = touchX + getScrollX();
    dragItem.setPosition(boardX, touchY);
    int newColumn = columnUnder(boardX);
    // Moves only over a different column, and only if the callback allows a drop from the column
    // where the drag started, not the current one.
    if (newColumn != -1 && newColumn != dragColumn
        && (boardCallback == null || boardCallback.canDropColumn(dragStartColumn, newColumn))) {
      DragItemRecyclerView from = columns.get(dragColumn).getRecyclerView();
      DragItemRecyclerView to = columns.get(newColumn).getRecyclerView();
      CardAdapter fromAdapter = (CardAdapter) from.getAdapter();
      CardAdapter toAdapter = (CardAdapter) to.getAdapter();
      long itemId = from.getDragItemId();
      int fromPosition = from.getDragItemPosition();
      View under = to.findChildViewUnder(boardX - columns.get(newColumn).getContentX(),
          touchY - columns.get(newColumn).getContentY());
      // With no card under the finger, for example in blank space below the last card, the card
      // goes to the end of the list.
      int toPosition = under != null ? to.getChildAdapterPosition(under) : toAdapter.getItemCount();
      if (toPosition == RecyclerView.NO_POSITION) {
        toPosition = toAdapter.getItemCount();
      }
      // The drag is released from the old recycler, the item moves between adapters, and the new
      // recycler continues the drag under the same id. dragColumn then follows the card.
      from.releaseDrag();
      Object item = fromAdapter.removeItem(fromPosition);
      toAdapter.addItem(toPosition, item);
      to.continueDrag(itemId, toPosition);
      dragColumn = newColumn;
    }
    BoardColumn column = columns.get(dragColumn);
    column.getRecyclerView().onDragging(boardX - column.getContentX(), touchY - column.getContentY());
    // The edge is a tenth of the width. On a 1080 px board, touchX above 972 asks for LEFT, below
    // 108 asks for RIGHT, and anything between stops scrolling.
    int edge = getWidth() / 10;
    if (touchX > getWidth() - edge) {
      autoScroller.scroll(AutoScroller.ScrollDirection.LEFT);
    } else if (touchX < edge) {
      autoScroller.scroll(AutoScroller.ScrollDirection.RIGHT);
    } else {
      autoScroller.stop();
    }
  }

  @Override
  public void onScrollPosition(int dx, int dy) {
    // Position mode: the board scrolls by the step and onDragging runs again so the card follows
    // the content that moved under the finger.
    if (dragColumn != -1) {
      scrollBy(dx, dy);
      onDragging();
    } else {
      autoScroller.stop();
    }
  }

  @Override
  public void onScrollColumn(int direction) {
    // Column mode: moves one column from the nearest one, and scrollToColumn clamps at both ends.
    if (dragColumn != -1 && direction != 0) {
      scrollToColumn(closestColumn() + direction, true);
    } else if (dragColumn == -1) {
      autoScroller.stop();
    }
  }
}
