package com.lanvaza.cardboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One column of a drag board: a view inflated from a layout, which holds the column's card list
 * (a DragItemRecyclerView that the board hands in through addRecyclerView) and is known on the
 * board by its key (a stage or status id).
 */
public abstract class ListItemView {

  protected final View rootView;
  private final String key;
  private DragItemRecyclerView recyclerView;

  public ListItemView(Context context, int layoutRes, String key) {
    this.rootView = LayoutInflater.from(context).inflate(layoutRes, null, false);
    this.key = key;
  }

  /** Puts the column's card list into its place in rootView. */
  protected abstract void addRecyclerView(DragItemRecyclerView recyclerView);

  /** The x of the card list inside the board's column strip. */
  protected abstract float getContentX();

  /** The y of the card list inside the board's column strip. */
  protected abstract float getContentY();

  public String getKey() {
    return key;
  }

  public View getView() {
    return rootView;
  }

  public DragItemRecyclerView getRecyclerView() {
    return recyclerView;
  }

  public CardAdapter<?, ?> getAdapter() {
    return recyclerView == null ? null : (CardAdapter<?, ?>) recyclerView.getAdapter();
  }

  void attachRecyclerView(DragItemRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    addRecyclerView(recyclerView);
  }
}
