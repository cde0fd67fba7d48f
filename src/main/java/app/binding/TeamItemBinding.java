/*
 * Concrete binding for a team card item. It locates the avatar, logo, name, path and add views and
 * hands them, along with the root CardView, to TeamCardBinding. No variable or observable is
 * bound, so invalidateAll, hasPendingBindings and executeBindings only set, read and clear one
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class TeamItemBinding extends TeamCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The five ids fill slots 1 to 5, leaving slot 0 for the root CardView, so mapBindings is
    // sized 6.
    viewIds.put(R.id.avatar_iv, 1);
    viewIds.put(R.id.team_logo, 2);
    viewIds.put(R.id.name_tv, 3);
    viewIds.put(R.id.path_tv, 4);
    viewIds.put(R.id.add_tv, 5);
  }

  private long mDirtyFlags = -1L;

  public TeamItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
  }
  private TeamItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order differs from the base constructor's order: add (5), avatar (1), name (3),
    // path (4), card (0), logo (2).
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (CardView) bindings[0]
        , (TeamIconView) bindings[2]
        );
    // The root's tag is cleared before setRootTag, so the root can be claimed by this binding.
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
