/*
 * Abstract data-binding holder for a workspace row with an icon, a title and a subtitle view. It
 * also has a bindable Workspace field where subclasses hold the bound model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.model.Workspace;

public abstract class WorkspaceItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @Bindable
    protected Workspace workspace;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    protected WorkspaceItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, ImageView iconView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
}
