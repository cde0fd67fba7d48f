/*
 * Holds the fourteen views of the inherited role dialog as public final fields: one header text,
 * four row containers, four role names, one description and four check boxes. A subclass finds
 * each view and passes it to the protected constructor. After that the references never change, so
 * callers read and change the views through these fields.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the inherited role dialog (frag_node_member_inherited_role_dialog): the header, and for
 * the inherited, full, edit and read-only roles a row with its name and check box (the inherited
 * row also has a description).
 */
public abstract class RoleSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView inheritedHeaderTv;

  @NonNull
  public final LinearLayout roleInheritedRl;

  @NonNull
  public final TextView roleInheritedTv;

  @NonNull
  public final TextView roleInheritedDescTv;

  @NonNull
  public final CheckBox roleInheritedCheckbox;

  @NonNull
  public final LinearLayout roleAllRl;

  @NonNull
  public final TextView roleAllTv;

  @NonNull
  public final CheckBox roleAllCheckbox;

  @NonNull
  public final LinearLayout roleEditRl;

  @NonNull
  public final TextView roleEditTv;

  @NonNull
  public final CheckBox roleEditCheckbox;

  @NonNull
  public final LinearLayout roleReadOnlyRl;

  @NonNull
  public final TextView roleReadOnlyTv;

  @NonNull
  public final CheckBox roleReadOnlyCheckbox;

  /**
   * Parameters run row by row (inherited, all, edit, read-only), each as container, name, optional
   * description, then check box. A subclass has to keep that order because like-typed arguments
   * are matched only by position.
   */
  protected RoleSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inheritedHeaderTv,
      LinearLayout roleInheritedRl,
      TextView roleInheritedTv,
      TextView roleInheritedDescTv,
      CheckBox roleInheritedCheckbox,
      LinearLayout roleAllRl,
      TextView roleAllTv,
      CheckBox roleAllCheckbox,
      LinearLayout roleEditRl,
      TextView roleEditTv,
      CheckBox roleEditCheckbox,
      LinearLayout roleReadOnlyRl,
      TextView roleReadOnlyTv,
      CheckBox roleReadOnlyCheckbox) {
    // The underscore-prefixed values pass unchanged to ViewDataBinding, which owns the root and
    // the observed-field table.
    super(_bindingComponent, _root, _localFieldCount);
    this.inheritedHeaderTv = inheritedHeaderTv;
    this.roleInheritedRl = roleInheritedRl;
    this.roleInheritedTv = roleInheritedTv;
    this.roleInheritedDescTv = roleInheritedDescTv;
    this.roleInheritedCheckbox = roleInheritedCheckbox;
    this.roleAllRl = roleAllRl;
    this.roleAllTv = roleAllTv;
    this.roleAllCheckbox = roleAllCheckbox;
    this.roleEditRl = roleEditRl;
    this.roleEditTv = roleEditTv;
    this.roleEditCheckbox = roleEditCheckbox;
    this.roleReadOnlyRl = roleReadOnlyRl;
    this.roleReadOnlyTv = roleReadOnlyTv;
    this.roleReadOnlyCheckbox = roleReadOnlyCheckbox;
  }
}
