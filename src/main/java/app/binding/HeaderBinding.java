/*
 * Holds the views of the text-style bottom sheet as final fields, set once by the constructor from
 * a concrete binding subclass. The fields are public so callers can attach their own listeners;
 * nothing here binds data.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_text_status_bottom_sheet (the text-style bottom sheet: heading, list, code and alignment buttons, undo and redo); it declares no variables.
 */
public abstract class HeaderBinding extends ViewDataBinding {

    /**
     * The LinearLayout that contains the sheet; the fourteen fields after it are all ImageViews.
     */
    @NonNull
    public final android.widget.LinearLayout sheet;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.ImageView h1;
    @NonNull
    public final android.widget.ImageView h2;
    @NonNull
    public final android.widget.ImageView h3;
    @NonNull
    public final android.widget.ImageView quote;
    @NonNull
    public final android.widget.ImageView bulletList;
    @NonNull
    public final android.widget.ImageView numberList;
    @NonNull
    public final android.widget.ImageView todoList;
    @NonNull
    public final android.widget.ImageView code;
    @NonNull
    public final android.widget.ImageView alignLeft;
    @NonNull
    public final android.widget.ImageView alignCenter;
    @NonNull
    public final android.widget.ImageView alignRight;
    @NonNull
    public final android.widget.ImageView doLeft;
    @NonNull
    public final android.widget.ImageView doRight;

    /**
     * Fourteen of the fifteen arguments share the ImageView type, so the compiler cannot catch two
     * of them passed in the wrong order; the subclass must keep the order exactly as declared
     * here, or the sheet's buttons end up wired to the wrong actions.
     */
    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout sheet,
        android.widget.ImageView cancel,
        android.widget.ImageView h1,
        android.widget.ImageView h2,
        android.widget.ImageView h3,
        android.widget.ImageView quote,
        android.widget.ImageView bulletList,
        android.widget.ImageView numberList,
        android.widget.ImageView todoList,
        android.widget.ImageView code,
        android.widget.ImageView alignLeft,
        android.widget.ImageView alignCenter,
        android.widget.ImageView alignRight,
        android.widget.ImageView doLeft,
        android.widget.ImageView doRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sheet = sheet;
        this.cancel = cancel;
        this.h1 = h1;
        this.h2 = h2;
        this.h3 = h3;
        this.quote = quote;
        this.bulletList = bulletList;
        this.numberList = numberList;
        this.todoList = todoList;
        this.code = code;
        this.alignLeft = alignLeft;
        this.alignCenter = alignCenter;
        this.alignRight = alignRight;
        this.doLeft = doLeft;
        this.doRight = doRight;
    }
}
