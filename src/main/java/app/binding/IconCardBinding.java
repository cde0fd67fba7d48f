/*
 * Abstract base for an icon card's binding. It exposes the card's add, name and path text views,
 * the icon and the enclosing CardView as public final fields, all assigned once in the
 * constructor. It has no binding logic; IconCardRowBinding maps these views from its layout and
 * supplies them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class IconCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView addView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView pathView;

  @NonNull
  public final CardView cardView;

  protected IconCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addView, AppCompatImageView iconView, TextView nameView, TextView pathView,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.pathView = pathView;
    this.cardView = cardView;
  }
}
