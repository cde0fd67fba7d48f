/*
 * DiffUtil callback over two lists supplied through setLists, where a null list counts as size
 * zero. Subclasses decide item identity and content equality by position, and DiffUtil's entry
 * points simply delegate to them.
 */
package app.base;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

abstract public class ListDiffCallback<T> extends DiffUtil.Callback {
  protected List<T> oldList;
  protected List<T> newList;

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    return isContentSame(oldItemPosition, newItemPosition);
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    return isSameItem(oldItemPosition, newItemPosition);
  }

  /**
   * Call before running the diff; the positions given to the abstract checks index these two
   * lists.
   */
  public void setLists(List<T> oldList, List<T> newList) {
    this.oldList = oldList;
    this.newList = newList;
  }

  @Override
  public int getNewListSize() {
    return newList == null ? 0 : newList.size();
  }

  @Override
  public int getOldListSize() {
    return oldList == null ? 0 : oldList.size();
  }

  abstract public boolean isContentSame(int oldItemPosition, int newItemPosition);

  abstract public boolean isSameItem(int oldItemPosition, int newItemPosition);
}
