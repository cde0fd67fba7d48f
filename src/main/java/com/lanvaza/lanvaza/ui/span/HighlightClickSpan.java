/*
 * Makes clickable text spans draw without an underline and in the app's blue color, while
 * subclasses supply the click handling.
 */
package com.lanvaza.lanvaza.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.lanvaza.lanvaza.R;

import appcontext.AppContextHolder;

/**
 *
 * 无下划线、蓝色字体的ClickableSpan
 */
public abstract class HighlightClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {          // override updateDrawState
        // The paint is set directly instead of calling super, so the default link color and
        // underline are never applied.
        ds.setUnderlineText(false);
        ds.setColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.blue));
    }
}
