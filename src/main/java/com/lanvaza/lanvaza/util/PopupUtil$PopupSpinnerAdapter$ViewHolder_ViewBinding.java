/*
 * Connects a PopupSpinnerAdapter row holder to its view for ButterKnife: the constructor fills the
 * holder's CheckedTextView, and unbind clears it.
 */
package com.lanvaza.lanvaza.util;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PopupUtil$PopupSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PopupUtil.PopupSpinnerAdapter.ViewHolder target;

    public PopupUtil$PopupSpinnerAdapter$ViewHolder_ViewBinding(PopupUtil.PopupSpinnerAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Fails at bind time if the row layout has no R.id.text view or that view is not a
        // CheckedTextView.
        viewHolder.textView = Utils.findRequiredViewAsType(view, R.id.text, "field 'textView'", CheckedTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PopupUtil.PopupSpinnerAdapter.ViewHolder viewHolder = this.target;
        // A second unbind call throws, because target is nulled on the first call.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.textView = null;
    }
}
