/*
 * Base for an edit screen binding that exposes a toolbar, a title label, title and content edit
 * fields, a submit label, a divider and a content container. It also carries a rename view model
 * that subclasses keep in the protected viewModel field. Subclasses supply the views through the
 * constructor and implement setViewModel, and getViewModel returns whatever that method last
 * stored.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.thoughts.node.NodeRenameViewModel;

public abstract class BaseEditToolbarBinding extends ViewDataBinding {
  // field values
  @NonNull
  public final TextView submitTv;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final View divider;
  @NonNull
  public final EditText titleEdit;
  @NonNull
  public final EditText contentEdit;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final Toolbar toolbar;
  // variable values
  @Bindable
  protected NodeRenameViewModel viewModel;

  protected BaseEditToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitTv, LinearLayout contentLayout, View divider, EditText titleEdit,
      EditText contentEdit, TextView titleTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitTv = submitTv;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.titleEdit = titleEdit;
    this.contentEdit = contentEdit;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model in viewModel so getViewModel returns it; null is accepted, and
   * EditPageBinding then binds null texts.
   */
  public abstract void setViewModel(@Nullable NodeRenameViewModel viewModel);

  @Nullable
  public NodeRenameViewModel getViewModel() {
    return viewModel;
  }
}
