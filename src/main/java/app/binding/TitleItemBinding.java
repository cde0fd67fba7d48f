package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the section title row binding (item_collaborator_header): one title text, handed in by
 * the subclass and final afterwards.
 */
public abstract class TitleItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  protected TitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
