/*
 * Binds a drag-sheet row layout that has no variables or expressions. The constructor maps views
 * by id into a six-slot array, hands them to the DocumentHeaderBinding constructor, stores this
 * binding on the root and marks it dirty. executeBindings only clears that flag, so a rebind
 * changes no view.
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

public class DragSheetItemBinding extends DocumentHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is used for the root layout and
   * has no entry here.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.top_drag_indicator, 1);
    viewIdMap.put(R.id.icon_iv, 2);
    viewIdMap.put(R.id.title_tv, 3);
    viewIdMap.put(R.id.desc_tv, 4);
    viewIdMap.put(R.id.bottom_drag_indicator, 5);
  }

  /**
   * -1 sets every bit, so the binding counts as pending from construction; invalidateAll then
   * narrows it to 1.
   */
  private long dirtyFlags = -1;

  public DragSheetItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }

  private DragSheetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order: slot 5 comes first and the
    // root RelativeLayout at slot 0 is fourth.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (TextView) bindings[4]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        , (View) bindings[1]
    );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id while storing nothing, so every setVariable call is reported as
    // accepted.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
