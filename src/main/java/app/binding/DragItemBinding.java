/*
 * Concrete binding for a draggable list row that looks up the row's views once and passes them to
 * ItemRowBinding. It has no variables or observed fields, so a rebind only clears the dirty flag.
 * The constructor maps the views, clears the root's binding tag and calls invalidateAll, which
 * marks the row dirty and schedules the first, empty executeBindings pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class DragItemBinding extends ItemRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Each id gets its own slot in the bindings array. Slot 0 holds the root, so the five ids use
    // slots 1 to 5 and mapBindings is sized 6.
    viewIds.put(R.id.top_drag_indicator, 1);
    viewIds.put(R.id.icon_iv, 2);
    viewIds.put(R.id.title_tv, 3);
    viewIds.put(R.id.desc_tv, 4);
    viewIds.put(R.id.bottom_drag_indicator, 5);
  }

  private long mDirtyFlags = -1L;

  public DragItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
  }
  private DragItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero passed first is the count of observed local fields, which is why onFieldChange
    // never has anything to handle.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (TextView) bindings[4]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        , (View) bindings[1]
        );
    this.contentLayout.setTag(null);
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
