/*
 * Binding base holding one text view, stored as passed after the counting arguments go to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSingleTextBinding extends ViewDataBinding {
  // field values
  @NonNull
  public final TextView textTv;

  protected BaseSingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTv = textTv;
  }
}
