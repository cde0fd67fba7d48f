/*
 * Abstract base for an item detail row's binding. It holds the row's drag indicators above and
 * below, the title, description and extra text, the icon and the content layout as public final
 * fields. The views are assigned once in the constructor from whatever a subclass maps, and the
 * class adds no state or binding behaviour beyond ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {

  @NonNull
  public final View topDragIndicator;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final View bottomDragIndicator;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDragIndicator, TextView titleView, TextView descView, ImageView iconView,
      RelativeLayout contentView, TextView extraView, View bottomDragIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDragIndicator = topDragIndicator;
    this.titleView = titleView;
    this.descView = descView;
    this.iconView = iconView;
    this.contentView = contentView;
    this.extraView = extraView;
    this.bottomDragIndicator = bottomDragIndicator;
  }
}
