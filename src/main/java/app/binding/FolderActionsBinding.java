/*
 * Concrete binding for the folder actions layout, built on FolderActionsBase. It locates the
 * rename, collaborators, copy-link and delete rows plus the root LinearLayout and passes them to
 * the base. With no variables and no observed fields, its only dirty state is one flag, which
 * invalidateAll sets and executeBindings clears without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class FolderActionsBinding extends FolderActionsBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The ids map to slots 1 to 4 of the bindings array. Slot 0 is the root, so mapBindings is
    // asked for 5 slots.
    viewIds.put(R.id.rename, 1);
    viewIds.put(R.id.collaborators_layout, 2);
    viewIds.put(R.id.copy_folder_link, 3);
    viewIds.put(R.id.delete_tv, 4);
  }

  private long mDirtyFlags = -1L;

  public FolderActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
  }
  private FolderActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[1]
        );
    // The root arrives in slot 0 and is exposed as rootLayout. Its tag is cleared once mapping is
    // done, before setRootTag ties the root to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
