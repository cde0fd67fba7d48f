/*
 * Holds the views of the editor's text control bar as final fields, set once by the constructor.
 * There are three containers and ten ImageView buttons. A subclass finds the views and passes them
 * in. The layout has no variables, so there is no bindable field or setter, and the buttons are
 * read straight from these fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_create_doc_text_control (the editor's text control bar: a normal row (font, insert, previous, next, more) and a selection row (bold, italic, underline, strike-through, link)); it declares no variables.
 */
public abstract class EmptyStateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout header;
    @NonNull
    public final android.widget.RelativeLayout title;
    @NonNull
    public final android.widget.RelativeLayout toolbar;
    /**
     * The four buttons from here down to selectMore form the normal row.
     */
    @NonNull
    public final android.widget.ImageView normalFont;
    @NonNull
    public final android.widget.ImageView normalInset;
    @NonNull
    public final android.widget.ImageView normalPrevious;
    @NonNull
    public final android.widget.ImageView normalNext;
    @NonNull
    public final android.widget.ImageView selectMore;
    /**
     * The five buttons from here down to link form the selection row.
     */
    @NonNull
    public final android.widget.ImageView bold;
    @NonNull
    public final android.widget.ImageView italic;
    @NonNull
    public final android.widget.ImageView bottomLine;
    @NonNull
    public final android.widget.ImageView deleteLine;
    @NonNull
    public final android.widget.ImageView link;

    /**
     * Ten of the parameters are ImageViews, so an argument given in the wrong place still compiles
     * but wires a field to the wrong button. The order here must match the order the subclass
     * passes them in.
     */
    protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout header,
        android.widget.RelativeLayout title,
        android.widget.RelativeLayout toolbar,
        android.widget.ImageView normalFont,
        android.widget.ImageView normalInset,
        android.widget.ImageView normalPrevious,
        android.widget.ImageView normalNext,
        android.widget.ImageView selectMore,
        android.widget.ImageView bold,
        android.widget.ImageView italic,
        android.widget.ImageView bottomLine,
        android.widget.ImageView deleteLine,
        android.widget.ImageView link) {
        // localFieldCount goes straight to ViewDataBinding; there are no variables here that could
        // add observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.title = title;
        this.toolbar = toolbar;
        this.normalFont = normalFont;
        this.normalInset = normalInset;
        this.normalPrevious = normalPrevious;
        this.normalNext = normalNext;
        this.selectMore = selectMore;
        this.bold = bold;
        this.italic = italic;
        this.bottomLine = bottomLine;
        this.deleteLine = deleteLine;
        this.link = link;
    }
}
