/*
 * Sets a PopupSpinner row holder's CheckedTextView from the text id, and reset clears it back to
 * null. inject throws, naming the field, if the row layout lacks that id.
 */
package com.lanvaza.lanvaza.util;

import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class PopupSpinner$PopupSpinnerAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PopupSpinner.PopupSpinnerAdapter.ViewHolder holder, Object source) {
        holder.textView = (CheckedTextView)finder.findRequiredView(source, R.id.text, "field 'textView'");
    }

    public static void reset(PopupSpinner.PopupSpinnerAdapter.ViewHolder holder) {
        holder.textView = null;
    }
}
