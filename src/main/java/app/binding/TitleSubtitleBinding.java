/*
 * Abstract data-binding holder with a subtitle and a title text view, both non-null final fields
 * set by subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The subtitle view is taken before the title view.
     */
    protected TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subtitleView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
