/*
 * Binding base holding three text views, stored in first, second, third order as passed after the
 * counting arguments go to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseThreeTextBinding extends ViewDataBinding {
  // field values
  @NonNull
  public final TextView firstTv;
  @NonNull
  public final TextView secondTv;
  @NonNull
  public final TextView thirdTv;

  protected BaseThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstTv, TextView secondTv, TextView thirdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTv = firstTv;
    this.secondTv = secondTv;
    this.thirdTv = thirdTv;
  }
}
