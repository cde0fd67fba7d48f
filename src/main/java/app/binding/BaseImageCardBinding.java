/*
 * Holds the icon image, card container and name text of a card layout binding; the constructor
 * takes them in icon, card, name order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseImageCardBinding extends ViewDataBinding {
  // field values
  @NonNull
  public final ImageView iconIv;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final TextView nameTv;

  /**
   * The three views are stored as passed, after the counting arguments go to ViewDataBinding.
   */
  protected BaseImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconIv, CardView cardView, TextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.cardView = cardView;
    this.nameTv = nameTv;
  }
}
