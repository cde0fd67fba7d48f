/*
 * Rejects a text edit to a decimal field when the resulting text would have too many fraction
 * digits, exceed a maximum value or not parse as a float. Returning "" drops the edit and
 * returning null keeps it, as InputFilter specifies.
 */
package com.lanvaza.lanvaza.task;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    private int maxDecimals;
    private float maxValue;

    public DecimalInputFilter(float maxValue, int maxDecimals){
        this.maxValue = maxValue;
        this.maxDecimals = maxDecimals;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit, since the limits apply to the whole
        // value, not just the typed characters.
        String newInput = new SpannableStringBuilder()
                .append(dest.subSequence(0, dstart))
                .append(source)
                .append(dest.subSequence(dend, dest.length()))
                .toString();

        String[] insertSplit = newInput.split("\\.");
        // With maxDecimals 2, typing "4" after "1.23" gives "1.234", which splits into "1" and
        // "234"; three digits exceed two, so the edit is refused.
        if(insertSplit.length>1&&insertSplit[1].length()>maxDecimals)
            return "";
        try{
            float test = Float.valueOf(newInput);
            if(test>maxValue)
                return "";
        }catch (NumberFormatException|NullPointerException e) {
            return "";
        }

        return null;
    }
}
