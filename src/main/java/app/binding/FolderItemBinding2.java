package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a folder row in the node tree (item_folder): its title, the count of its nodes and its
 * summary text.
 */
public abstract class FolderItemBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView folderNodesTv;

  @NonNull
  public final TextView folderContentTv;

  protected FolderItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTv,
      TextView folderNodesTv,
      TextView folderContentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.folderNodesTv = folderNodesTv;
    this.folderContentTv = folderContentTv;
  }
}
