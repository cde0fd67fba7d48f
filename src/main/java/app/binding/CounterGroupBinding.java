/*
 * Holds the ten views of a layout in final fields: three FrameLayout and TextView pairs, a
 * LinearLayout and three AppCompatImageViews. A subclass finds the views once and passes them in,
 * and callers then reach each view directly with no lookup. The constructor hands the binding
 * component, root view and observed-field count to ViewDataBinding, then stores every view
 * reference exactly as given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class CounterGroupBinding extends ViewDataBinding {

    protected CounterGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout firstFrame, 
        android.widget.TextView firstText, 
        android.widget.FrameLayout secondFrame, 
        android.widget.TextView secondText, 
        android.widget.FrameLayout thirdFrame, 
        android.widget.TextView thirdText, 
        android.widget.LinearLayout iconRow, 
        androidx.appcompat.widget.AppCompatImageView firstIcon, 
        androidx.appcompat.widget.AppCompatImageView secondIcon, 
        androidx.appcompat.widget.AppCompatImageView thirdIcon) {
        
        // Java requires this super call to run before any field is set. ViewDataBinding keeps the
        // root and sizes its storage for _localFieldCount observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.secondFrame = secondFrame;
        this.secondText = secondText;
        this.thirdFrame = thirdFrame;
        this.thirdText = thirdText;
        this.iconRow = iconRow;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        
    }
    // field firstFrame
    @NonNull public final android.widget.FrameLayout firstFrame;
    // field firstText
    @NonNull public final android.widget.TextView firstText;
    // field secondFrame
    @NonNull public final android.widget.FrameLayout secondFrame;
    // field secondText
    @NonNull public final android.widget.TextView secondText;
    // field thirdFrame
    @NonNull public final android.widget.FrameLayout thirdFrame;
    // field thirdText
    @NonNull public final android.widget.TextView thirdText;
    // field iconRow
    @NonNull public final android.widget.LinearLayout iconRow;
    // field firstIcon
    @NonNull public final androidx.appcompat.widget.AppCompatImageView firstIcon;
    // field secondIcon
    @NonNull public final androidx.appcompat.widget.AppCompatImageView secondIcon;
    // field thirdIcon
    @NonNull public final androidx.appcompat.widget.AppCompatImageView thirdIcon;

}
