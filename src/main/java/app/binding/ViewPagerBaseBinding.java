/*
 * Holds the single ViewPager of a layout in a final field. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding before storing the pager.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class ViewPagerBaseBinding extends ViewDataBinding {

    protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager) {
        
        super(_bindingComponent, _root, _localFieldCount);
        
        this.viewPager = viewPager;
        
    }
    // field viewPager
    @NonNull public final androidx.viewpager.widget.ViewPager viewPager;

}
