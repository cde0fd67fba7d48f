/*
 * Concrete binding for an icon card row that finds its views through mapBindings and passes them
 * to IconCardBinding. It declares no variables or observed fields, so the dirty flag is its only
 * state. invalidateAll sets the flag and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class IconCardRowBinding extends IconCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The four ids take slots 1 to 4. Slot 0 holds the root CardView, which gives mapBindings a
    // size of 5.
    viewIds.put(R.id.icon_iv, 1);
    viewIds.put(R.id.name_tv, 2);
    viewIds.put(R.id.path_tv, 3);
    viewIds.put(R.id.add_tv, 4);
  }

  private long mDirtyFlags = -1L;

  public IconCardRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
  }
  private IconCardRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are reordered to match the base constructor: add (4), icon (1), name (2), path
    // (3), card (0).
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (CardView) bindings[0]
        );
    // The root's tag is cleared before setRootTag attaches this binding to it.
    this.cardView.setTag(null);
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
