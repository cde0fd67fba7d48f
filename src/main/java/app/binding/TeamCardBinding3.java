/*
 * Holds a title text view, a CardView and an AppCompatImageView icon of one team card layout as
 * final fields assigned in the constructor; no bindable variable is declared.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class TeamCardBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView teamCard;

  @NonNull
  public final AppCompatImageView iconView;

  protected TeamCardBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CardView teamCard, AppCompatImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.teamCard = teamCard;
    this.iconView = iconView;
  }
}
