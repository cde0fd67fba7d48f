/*
 * Holds the folder page's toolbar, title text, node list and create button as final fields. A
 * subclass constructor finds these views in the inflated layout and passes them in. The superclass
 * constructor runs first with the binding component, the root and the count of observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the folder page (frag_folder): the toolbar with its title text, the node list and the
 * create button.
 */
public abstract class ListPageBinding extends ViewDataBinding {
  /**
   * Each view field is marked non-null, so the subclass must pass views that exist in the layout.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton createFab;

  protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      TextView toolbarTv,
      RecyclerView recyclerView,
      FloatingActionButton createFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarTv = toolbarTv;
    this.recyclerView = recyclerView;
    this.createFab = createFab;
  }
}
