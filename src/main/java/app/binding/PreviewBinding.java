/*
 * Concrete binding for an image preview screen. It maps the toolbar and the PinchImageView and
 * passes them to ImagePreviewBinding, keeping the root LinearLayout in its own private field. It
 * has no variables or observed fields, so its only state is the dirty flag, which invalidateAll
 * sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.widget.PinchImageView;

public class PreviewBinding extends ImagePreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The toolbar and the preview image take slots 1 and 2. Slot 0 is the root, so mapBindings is
    // sized 3.
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.previewIv, 2);
  }

  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootView;

  public PreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
  }
  private PreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (PinchImageView) bindings[2]
        , (Toolbar) bindings[1]
        );
    // The base class receives only the toolbar and the image, so the root from slot 0 is stored
    // here and its binding tag is cleared.
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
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
