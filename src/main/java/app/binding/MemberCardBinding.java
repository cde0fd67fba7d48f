/*
 * Abstract base for a member card's binding. It exposes the title, name, path and add text views,
 * the icon, the CardView and a TeamIconView logo as public final fields. A subclass maps the
 * layout's views and passes them in once; nothing here observes data or changes the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.lanvaza.widget.TeamIconView;

public abstract class MemberCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView pathView;

  @NonNull
  public final TextView addView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TeamIconView logoView;

  protected MemberCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, AppCompatImageView iconView, TextView nameView, TextView pathView,
      TextView addView, CardView cardView, TeamIconView logoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.pathView = pathView;
    this.addView = addView;
    this.cardView = cardView;
    this.logoView = logoView;
  }
}
