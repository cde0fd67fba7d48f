package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a workspace directory row (item_workspace_dir). WorkspaceDirAdapter hands it to its
 * row holder, which reaches the row through getRoot().
 */
public abstract class ItemWorkspaceDirBinding extends ViewDataBinding {
  protected ItemWorkspaceDirBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
