/*
 * A text view that reads two custom XML attributes, a font file in assets and an icon code, then
 * applies the font as its typeface and shows the code as its text.
 */
package com.lanvaza.lanvaza.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class IconFont extends AppCompatTextView {
    private String fontFile;
    private String iconCode;

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array;
        if (context != null) {
            // With a null context no attributes are read, count stays 0 and the loop below does
            // nothing.
            array = context.obtainStyledAttributes(attrs, R.styleable.IconFont);
        } else {
            array = null;
        }

        int count;
        if (array != null) {
            count = array.getIndexCount();
        } else {
            count = 0;
        }

        // Only attributes actually set are visited, matched by their styleable index; any other
        // index is ignored.
        for (int i = 0; i < count; i++) {
            Integer index;
            if (array != null) {
                index = array.getIndex(i);
            } else {
                index = null;
            }

            if (index != null && index == R.styleable.IconFont_fontFile) {
                this.fontFile = array.getString(index);
            } else if (index != null && index == R.styleable.IconFont_iconCode) {
                this.iconCode = array.getString(index);
            }
        }

        if (array != null) {
            // Recycled once both strings are copied out, before the typeface is loaded.
            array.recycle();
        }

        if (this.fontFile != null) {
            // fontFile is a path inside the app's assets, and a new typeface is created on each
            // construction.
            setTypeface(Typeface.createFromAsset(context != null ? context.getAssets() : null, this.fontFile));
        }

        if (this.iconCode != null) {
            // The icon code is set as plain text, so it renders in the typeface set above, if any.
            this.setText(this.iconCode);
        }
    }
}
