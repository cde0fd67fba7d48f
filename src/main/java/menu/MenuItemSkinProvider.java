/*
 * Turns one menu item into its action view when the menu asks for it, choosing an icon button or a
 * text button from whether the item has an icon. The listener field is read only when the view is
 * clicked, so setOnMenuItemClickListener may be called before or after onCreateActionView.
 */
package menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ActionProvider;

/**
 * Action view for a toolbar menu item that shows the item's icon, or its title when it has none,
 * in the toolbar's foreground (skin) colour, and hands clicks on it to a menu item click listener.
 */
public class MenuItemSkinProvider extends ActionProvider {

    private final MenuItem item;
    /**
     * A null colour leaves the icon and the text in their default colours.
     */
    private final ColorStateList color;
    private Toolbar.OnMenuItemClickListener listener;

    public MenuItemSkinProvider(Context context, MenuItem item, ColorStateList color) {
        super(context);
        this.item = item;
        this.color = color;
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateActionView() {
        View view;
        Drawable icon = item.getIcon();
        if (icon != null) {
            ImageButton button = new ImageButton(getContext(), null, android.R.attr.actionButtonStyle);
            // mutate keeps the tint from spreading to other users of the same icon drawable, and
            // wrap lets DrawableCompat tint it on older platforms too.
            Drawable tinted = DrawableCompat.wrap(icon.mutate());
            if (color != null) {
                DrawableCompat.setTintList(tinted, color);
            }
            button.setImageDrawable(tinted);
            button.setContentDescription(item.getTitle());
            view = button;
        } else {
            TextView text = new TextView(getContext(), null, android.R.attr.actionButtonStyle);
            text.setText(item.getTitle());
            if (color != null) {
                text.setTextColor(color);
            }
            view = text;
        }
        // Enabled state is copied once, when the view is built; later changes to the item do not
        // reach it.
        view.setEnabled(item.isEnabled());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuItemClick(item);
            }
        });
        return view;
    }
}
