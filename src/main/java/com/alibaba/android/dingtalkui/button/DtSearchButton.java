/*
 * A button styled as a search field: the constructor sets a background, horizontal padding,
 * vertically centered single-line text that ends in an ellipsis, a text color and size, and a
 * search icon drawn at the start. Each property is set after the super constructor has run, so
 * values given for them in XML or a style are overwritten.
 */
package com.alibaba.android.dingtalkui.button;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.alibaba.android.dingtalkui.R;

import icon.IconDrawable;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class DtSearchButton extends AppCompatButton {
    public DtSearchButton(Context context) {
        this(context, null);
    }

    public DtSearchButton(Context context, AttributeSet attrs) {
        // Passes the text view style attribute as the default style, so both shorter constructors
        // end in the same setup as the full one.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DtSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * Set background
         */
        setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.ui_common_search_bg));

        /**
         * Set Padding
         */
        int padding = ContextUtils.getDimensionPixelSize(R.dimen.dp14);
        setPadding(padding, 0, padding, 0);

        /**
         * Text gravity
         */
        setGravity(Gravity.CENTER_VERTICAL);

        /**
         * Text color
         */
        setTextColor(ContextUtils.getColor(R.color.ui_common_level3_base_color));
        // The size is already in pixels, so the pixel unit keeps it from being scaled a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ContextUtils.getDimensionPixelSize(R.dimen.dp16));
        setSingleLine(true);
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        /**
         * Drawable
         */
        IconDrawable drawable = new IconDrawable(ContextUtils.getString(R.string.Search), ContextUtils.getColor(R.color.ui_common_level3_base_color));
        // The intrinsic size must be set before the next call, because that call uses it as the
        // drawable's bounds.
        drawable.setIntrinsicHeight(ContextUtils.getDimensionPixelSize(R.dimen.dp16));
        drawable.setIntrinsicWidth(ContextUtils.getDimensionPixelSize(R.dimen.dp16));
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        setCompoundDrawablePadding(ContextUtils.getDimensionPixelSize(R.dimen.dp8));
    }
}
