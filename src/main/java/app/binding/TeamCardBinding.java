/*
 * Abstract base for a team card's binding. It exposes the add, name and path text views, the
 * avatar image, the CardView and a TeamIconView logo as public final fields. They are set once
 * from a subclass constructor, such as TeamItemBinding's, and no binding logic lives here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.lanvaza.widget.TeamIconView;

public abstract class TeamCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView addView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView pathView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TeamIconView logoView;

  protected TeamCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addView, ImageView avatarView, TextView nameView, TextView pathView,
      CardView cardView, TeamIconView logoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.pathView = pathView;
    this.cardView = cardView;
    this.logoView = logoView;
  }
}
