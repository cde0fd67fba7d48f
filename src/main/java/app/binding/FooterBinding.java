/*
 * Holds the views of the insert bottom sheet as final fields, set once by the constructor from a
 * concrete binding subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_text_inset_bottom_sheet (the insert bottom sheet: image, picture and separator line entries); it declares no variables.
 */
public abstract class FooterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout sheet;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.TextView image;
    @NonNull
    public final android.widget.TextView picture;
    @NonNull
    public final android.widget.TextView separateLine;

    /**
     * Arguments arrive in the order the subclass maps them; image, picture and separateLine are
     * all TextViews, so swapping two of them still compiles but wires the wrong entry.
     */
    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout sheet,
        android.widget.ImageView cancel,
        android.widget.TextView image,
        android.widget.TextView picture,
        android.widget.TextView separateLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sheet = sheet;
        this.cancel = cancel;
        this.image = image;
        this.picture = picture;
        this.separateLine = separateLine;
    }
}
