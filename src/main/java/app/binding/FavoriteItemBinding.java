/*
 * Keeps the seven views of an item layout in final fields: an ImageView, title, subtitle, count
 * and date TextViews, a ConstraintLayout and a LinearLayout. It also has a protected Favorite slot
 * that subclasses fill. The constructor forwards its first three arguments to ViewDataBinding and
 * stores the rest as given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.model.Favorite;

abstract public class FavoriteItemBinding extends ViewDataBinding {

    protected FavoriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon, 
        android.widget.TextView titleText, 
        android.widget.TextView subtitleText, 
        androidx.constraintlayout.widget.ConstraintLayout itemRoot, 
        android.widget.LinearLayout actions, 
        android.widget.TextView countText, 
        android.widget.TextView dateText) {
        
        super(_bindingComponent, _root, _localFieldCount);
        
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.itemRoot = itemRoot;
        this.actions = actions;
        this.countText = countText;
        this.dateText = dateText;
        
    }
    // field icon
    @NonNull public final android.widget.ImageView icon;
    // field titleText
    @NonNull public final android.widget.TextView titleText;
    // field subtitleText
    @NonNull public final android.widget.TextView subtitleText;
    // field itemRoot
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout itemRoot;
    // field actions
    @NonNull public final android.widget.LinearLayout actions;
    // field countText
    @NonNull public final android.widget.TextView countText;
    // field dateText
    @NonNull public final android.widget.TextView dateText;
    @Bindable
    protected Favorite favorite; // variable field

}
