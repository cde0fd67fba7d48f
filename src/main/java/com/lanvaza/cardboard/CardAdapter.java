/*
 * Keeps a card list and the drag state that the list view reads while a card moves. The adapter
 * holds its own copy of the items, the id of the card being dragged and a switch for dragging, and
 * hands each bound holder a reference to itself. A press on a holder then asks the
 * DragStartCallback, which the list view registers, to begin the drag. Moves, inserts and removals
 * change the list and send the matching RecyclerView notification, so the positions the view sees
 * stay in step.
 */
package com.lanvaza.cardboard;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose cards can be dragged: each holder names a handle view that starts the drag on
 * a touch or a long press; the card being dragged stays hidden in the list while its copy moves.
 * Items need stable ids (getItemId).
 */
public abstract class CardAdapter<T, VH extends CardAdapter.CardViewHolder> extends RecyclerView.Adapter<VH> {

  /**
   * Set by the list view: startDrag returns whether a drag actually began, and isDragging lets a
   * holder refuse a second drag while one is active.
   */
  interface DragStartCallback {
    boolean startDrag(View itemView, long itemId);

    boolean isDragging();
  }

  /**
   * setItems always swaps in a fresh ArrayList, but a subclass may assign this field itself, so
   * getItemCount and changeItemPosition check it for null.
   */
  protected List<T> items = new ArrayList<>();
  private DragStartCallback dragStartCallback;
  /**
   * NO_ID when nothing is dragged; bindCardViewHolder compares each card's id with it to hide the
   * dragged card.
   */
  private long dragItemId = RecyclerView.NO_ID;
  private boolean dragEnabled = true;

  public List<T> getItems() {
    return items;
  }

  /** Shows these items in place of the current ones (null shows none); the list is copied. */
  public void setItems(List<T> items) {
    this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
    notifyDataSetChanged();
  }

  public T getItem(int position) {
    // Out-of-range positions, including NO_POSITION (-1), give null instead of throwing.
    return position >= 0 && position < items.size() ? items.get(position) : null;
  }

  public int getPositionForItemId(long id) {
    // Linear scan over getItemId, so ids must be stable and distinct; the first match wins, and an
    // id not found gives NO_POSITION.
    for (int i = 0; i < getItemCount(); i++) {
      if (getItemId(i) == id) {
        return i;
      }
    }
    return RecyclerView.NO_POSITION;
  }

  public void changeItemPosition(int fromPos, int toPos) {
    if (items != null && fromPos != toPos && fromPos >= 0 && toPos >= 0
        && fromPos < items.size() && toPos < items.size()) {
      // Removing and then reinserting shifts the cards in between: for [A, B, C, D], moving 0 to 2
      // gives [B, C, A, D], which is the change notifyItemMoved(0, 2) describes.
      items.add(toPos, items.remove(fromPos));
      notifyItemMoved(fromPos, toPos);
    }
  }

  public void addItem(int pos, T item) {
    // ArrayList throws IndexOutOfBoundsException for pos outside 0..size, and the notification is
    // then never sent.
    items.add(pos, item);
    notifyItemInserted(pos);
  }

  public T removeItem(int pos) {
    T item = items.remove(pos);
    notifyItemRemoved(pos);
    return item;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    bindCardViewHolder(holder, position);
  }

  /** Binds the drag state: the dragged card is invisible in the list while its copy floats. */
  public void bindCardViewHolder(VH holder, int position) {
    long itemId = getItemId(position);
    // The holder keeps the id so that a press can name its card without reading the adapter
    // position.
    holder.itemId = itemId;
    holder.itemView.setVisibility(dragItemId == itemId ? View.INVISIBLE : View.VISIBLE);
    // Links the holder back to this adapter so its drag start can reach the callback and the drag
    // switch.
    holder.adapter = this;
  }

  @Override
  public void onViewRecycled(VH holder) {
    super.onViewRecycled(holder);
    // A recycled holder loses its adapter, so a press on it cannot start a drag until it is bound
    // again.
    holder.adapter = null;
  }

  void setDragStartCallback(DragStartCallback callback) {
    dragStartCallback = callback;
  }

  void setDragItemId(long dragItemId) {
    this.dragItemId = dragItemId;
  }

  long getDragItemId() {
    return dragItemId;
  }

  /**
   * Read by each holder when it is pressed; DragItemRecyclerView keeps it in step with its own
   * switch.
   */
  void setDragEnabled(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
  }

  public abstract static class CardViewHolder extends RecyclerView.ViewHolder {
    public View handleView;
    public long itemId = RecyclerView.NO_ID;
    CardAdapter<?, ?> adapter;

    public CardViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
      super(itemView);
      View handle = itemView.findViewById(handleResId);
      // If the card has no view with handleResId, the whole card acts as the handle.
      handleView = handle != null ? handle : itemView;
      if (dragOnLongPress) {
        handleView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            // A refused drag falls back to onCardLongClick, whose result decides whether the long
            // press is consumed.
            return startDrag() || onCardLongClick(v);
          }
        });
      } else {
        handleView.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent event) {
            // Only the first touch starts a drag; returning true then consumes the gesture, so the
            // handle's click listener does not fire for it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              return startDrag();
            }
            return false;
          }
        });
      }
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onCardClick(v);
        }
      });
      // When the handle is a separate view, its clicks also reach onCardClick, because a clickable
      // child takes the touch away from itemView.
      if (itemView != handleView) {
        handleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onCardClick(v);
          }
        });
      }
    }

    private boolean startDrag() {
      if (adapter == null || !adapter.dragEnabled || adapter.dragStartCallback == null
          || adapter.dragStartCallback.isDragging()) {
        return false;
      }
      return adapter.dragStartCallback.startDrag(itemView, itemId);
    }

    public void onCardClick(View view) {
    }

    public boolean onCardLongClick(View view) {
      return false;
    }
  }
}
