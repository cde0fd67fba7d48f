/*
 * Binds a fixed role-settings layout of five rows: all, edit, read-only, remove and exit. Each row
 * is a RelativeLayout with a title text view and a checkbox, and the first three also have a
 * description. The constructor maps the views by id, passes them to RoleRowsBinding in that
 * class's parameter order and keeps the LinearLayout root itself. No variables or observables are
 * bound, so executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class RoleSettingBinding extends RoleRowsBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Ids fill slots 1 to 18; slot 0 holds the root LinearLayout, which is why 19 slots are
    // requested below.
    viewIdMap.put(R.id.role_all_rl, 1);
    viewIdMap.put(R.id.role_all_tv, 2);
    viewIdMap.put(R.id.role_all_desc_tv, 3);
    viewIdMap.put(R.id.role_all_checkbox, 4);
    viewIdMap.put(R.id.role_edit_rl, 5);
    viewIdMap.put(R.id.role_edit_tv, 6);
    viewIdMap.put(R.id.role_edit_desc_tv, 7);
    viewIdMap.put(R.id.role_edit_checkbox, 8);
    viewIdMap.put(R.id.role_read_only_rl, 9);
    viewIdMap.put(R.id.role_read_only_tv, 10);
    viewIdMap.put(R.id.role_read_only_desc_tv, 11);
    viewIdMap.put(R.id.role_read_only_checkbox, 12);
    viewIdMap.put(R.id.role_remove_rl, 13);
    viewIdMap.put(R.id.role_remove_tv, 14);
    viewIdMap.put(R.id.role_remove_checkbox, 15);
    viewIdMap.put(R.id.role_exit_rl, 16);
    viewIdMap.put(R.id.role_exit_tv, 17);
    viewIdMap.put(R.id.role_exit_checkbox, 18);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final LinearLayout rootLayout;

  public RoleSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
  }

  private RoleSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameters, not slot numbers. For example, the all row
    // passes checkbox 4, description 3, row 1 and title 2, while the exit row passes checkbox 18,
    // row 16 and title 17 with no description. Swapping two TextViews would compile but wire the
    // wrong view.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[4]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[2]
        , (CheckBox) bindings[8]
        , (TextView) bindings[7]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[6]
        , (CheckBox) bindings[18]
        , (RelativeLayout) bindings[16]
        , (TextView) bindings[17]
        , (CheckBox) bindings[12]
        , (TextView) bindings[11]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[10]
        , (CheckBox) bindings[15]
        , (RelativeLayout) bindings[13]
        , (TextView) bindings[14]
    );
    // The root is not among the superclass arguments, so it is held here in order to clear its
    // tag.
    this.rootLayout = (LinearLayout) bindings[0];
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
