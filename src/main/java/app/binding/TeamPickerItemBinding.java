/*
 * Binds the same arrangement as TeamItemBinding3 through TeamCardBinding2: a CardView root with a
 * TeamIconView logo and name, path and add text views, with no bound variables. invalidateAll sets
 * the flag to 1 and requests a rebind. executeBindings resets it to 0, and that flag is all
 * hasPendingBindings checks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class TeamPickerItemBinding extends TeamCardBinding2 {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.team_logo, 1);
    viewIdMap.put(R.id.name_tv, 2);
    viewIdMap.put(R.id.path_tv, 3);
    viewIdMap.put(R.id.add_tv, 4);
  }

  /**
   * -1 makes the binding pending from construction until the first executeBindings.
   */
  private long dirtyFlags = -1;

  public TeamPickerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root card at 0 plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private TeamPickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in superclass parameter order, so slot 4 (add_tv) comes first and the root card
    // at slot 0 is fourth.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (CardView) bindings[0]
        , (TeamIconView) bindings[1]
    );
    this.cardView.setTag(null);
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
    // Returns true for any id, even though no variable is stored.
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
