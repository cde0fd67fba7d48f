/*
 * Abstract data-binding holder exposing a title and a subtitle text view as non-null fields that
 * subclasses fill once through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NameSubtitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The title view comes before the subtitle view here.
     */
    protected NameSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
