/*
 * Wraps one separator View of a layout in a non-null final field that the constructor sets right
 * after the base binding is built.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SeparatorBinding extends ViewDataBinding {
  @NonNull
  public final View separator;

  protected SeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
  }
}
