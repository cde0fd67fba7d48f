package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the collaborator user row binding (item_collaborator_user): the clickable card, the
 * avatar, the name, the email and the role text, each handed in by the subclass and final
 * afterwards.
 */
public abstract class MemberCardBaseBinding extends ViewDataBinding {

  @NonNull
  public final View cardRoot;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView roleText;

  protected MemberCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cardRoot, ImageView iconImage, TextView nameText, TextView emailText, TextView roleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.emailText = emailText;
    this.roleText = roleText;
  }
}
