/*
 * Assigns the TextView with id text from the source view to the holder's public text field,
 * failing if it is missing or of the wrong type. unbind nulls the field and throws if the bindings
 * were already cleared.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HeadViewHolder_ViewBinding<T extends HeadViewHolder> implements Unbinder {
    protected T target;

    public HeadViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.text = null;

        this.target = null;
    }
}
