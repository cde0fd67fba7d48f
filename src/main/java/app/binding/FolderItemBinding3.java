package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of an organization member row that can be added to a node (item_add_node_member): the
 * avatar, the name, the department path and the add button.
 */
public abstract class FolderItemBinding3 extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView pathTv;

  @NonNull
  public final TextView addTv;

  protected FolderItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconIv,
      TextView nameTv,
      TextView pathTv,
      TextView addTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.pathTv = pathTv;
    this.addTv = addTv;
  }
}
