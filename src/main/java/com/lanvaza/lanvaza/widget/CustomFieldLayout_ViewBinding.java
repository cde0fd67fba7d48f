/*
 * Fills CustomFieldLayout's container field from the inflated view and clears it again on unbind.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CustomFieldLayout_ViewBinding<T extends CustomFieldLayout> implements Unbinder {
    protected T target;

    public CustomFieldLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the given field description if the view is absent or is not a LinearLayout.
        target.customFieldLayout = Utils.findRequiredViewAsType(source, R.id.layout_custom_fields,
                "field 'customFieldLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.customFieldLayout = null;

        this.target = null;
    }
}
