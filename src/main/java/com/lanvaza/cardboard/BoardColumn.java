package com.lanvaza.cardboard;

import android.content.Context;

/**
 * A board column under the name that the column views of the stage and status boards extend.
 */
public abstract class BoardColumn extends ListItemView {

  public BoardColumn(Context context, int layoutRes, String key) {
    super(context, layoutRes, key);
  }
}
