/*
 * Exposes the add-member page's six views with ids as final fields and keeps the
 * NodeMembersViewModel variable for a subclass to bind. The views arrive through the constructor
 * in layout order. The view model is read back through getViewModel. It is replaced only through
 * the abstract setViewModel, whose implementation also marks the binding dirty.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.NodeMembersViewModel;

/**
 * Views of the add-member page (frag_add_node_member): the search bar with its field, clear icon
 * and cancel text, the workspace list and the result list; and its viewModel variable.
 */
public abstract class MemberSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchRl;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RecyclerView workspaceList;

  @NonNull
  public final RecyclerView listView;

  @Bindable
  protected NodeMembersViewModel viewModel;

  protected MemberSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout searchRl,
      EditText searchEt,
      ImageView cancelIv,
      TextView cancelTv,
      RecyclerView workspaceList,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchRl = searchRl;
    this.searchEt = searchEt;
    this.cancelIv = cancelIv;
    this.cancelTv = cancelTv;
    this.workspaceList = workspaceList;
    this.listView = listView;
  }

  public abstract void setViewModel(@Nullable NodeMembersViewModel viewModel);

  @Nullable
  public NodeMembersViewModel getViewModel() {
    // Returns null before any view model has been set.
    return viewModel;
  }
}
