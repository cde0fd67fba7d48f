/*
 * Keeps a name TextView and its enclosing FrameLayout container as final fields assigned once in
 * the constructor. NameItemBinding2 fills them from its mapped view array.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NameFrameBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout container;

  protected NameFrameBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.container = container;
  }
}
