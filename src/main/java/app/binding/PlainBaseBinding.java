/*
 * Adds no fields to ViewDataBinding; its constructor only forwards the binding component, root
 * view and observed-field count.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class PlainBaseBinding extends ViewDataBinding {

    protected PlainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        
        super(_bindingComponent, _root, _localFieldCount);
        
        
    }
}
