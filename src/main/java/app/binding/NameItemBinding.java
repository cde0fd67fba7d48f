/*
 * Abstract base binding for a single-name row, exposing the name TextView and the RelativeLayout
 * root as final fields that a subclass constructor sets once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NameItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RelativeLayout rootView;

  protected NameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.rootView = rootView;
  }
}
