package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.lanvaza.widget.TeamIconView;

/**
 * Base of the collaborator team row binding (item_collaborator_team): the clickable card, the team
 * icon, the name, the member count and the role text, each handed in by the subclass and final
 * afterwards.
 */
public abstract class TeamMemberItemBinding extends ViewDataBinding {

  @NonNull
  public final View cardRoot;

  @NonNull
  public final TeamIconView teamIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView memberCountText;

  @NonNull
  public final TextView roleText;

  protected TeamMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cardRoot, TeamIconView teamIcon, TextView nameText, TextView memberCountText,
      TextView roleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.teamIcon = teamIcon;
    this.nameText = nameText;
    this.memberCountText = memberCountText;
    this.roleText = roleText;
  }
}
