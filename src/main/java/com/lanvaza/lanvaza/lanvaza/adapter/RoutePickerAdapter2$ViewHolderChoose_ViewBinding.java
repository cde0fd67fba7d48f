/*
 * Looks up the choose-more row's text view in an inflated row view and stores it on the holder,
 * then clears it on unbind. Unbind also nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter2$ViewHolderChoose_ViewBinding<T extends RoutePickerAdapter2.ViewHolderChoose> implements Unbinder {
    protected T target;

    public RoutePickerAdapter2$ViewHolderChoose_ViewBinding(T target, View source) {
        this.target = target;

        target.choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'choose'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.choose = null;

        this.target = null;
    }
}
