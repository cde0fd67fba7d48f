/*
 * Declares the views of the node member list screen (add button, recycler view, swipe refresh
 * layout and toolbar) and the bindable NodeMembersViewModel that NodeMemberListBinding reads. The
 * constructor only stores the views. setViewModel is abstract; the subclass both stores the model
 * and schedules the rebind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel2.NodeMembersViewModel;

public abstract class NodeMemberListBindingBase extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by the subclass's executeBindings on each pass; while null, the list gets null and the
   * spinner is off.
   */
  @Bindable
  protected NodeMembersViewModel viewModel;

  protected NodeMemberListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable NodeMembersViewModel viewModel);
}
