/*
 * Keeps an avatar ImageView and a name TextView in final fields, along with a protected User slot
 * marked @Bindable for subclasses to fill. The constructor forwards its first three arguments to
 * ViewDataBinding and stores the two views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.model.User;

abstract public class UserAvatarBinding extends ViewDataBinding {

    protected UserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatar, 
        android.widget.TextView nameText) {
        
        super(_bindingComponent, _root, _localFieldCount);
        
        this.avatar = avatar;
        this.nameText = nameText;
        
    }
    // field avatar
    @NonNull public final android.widget.ImageView avatar;
    // field nameText
    @NonNull public final android.widget.TextView nameText;
    @Bindable
    protected User user; // variable field

}
