/*
 * Keeps three text views, a CardView and a TeamIconView of a card layout as public final fields,
 * assigned once through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.lanvaza.lanvaza.widget.TeamIconView;

/**
 * Views of a team card: add button, name, path and team icon.
 */
public abstract class TeamCardBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TeamIconView teamIcon;

    /**
     * The three TextView arguments differ only by position, so a subclass must pass them as
     * primary, secondary, tertiary, or the fields point at the wrong views.
     */
    protected TeamCardBinding2(Object bindingComponent, View root, int localFieldCount, TextView primaryText, TextView secondaryText, TextView tertiaryText, CardView cardView, TeamIconView teamIcon) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.cardView = cardView;
        this.teamIcon = teamIcon;
    }
}
