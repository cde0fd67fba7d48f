/*
 * A centered tab label that picks its text size from its width: subhead size on one line when the
 * text fits, otherwise footnote size on up to two lines. Both size changes and text changes rerun
 * the check. A selected tab uses the skin color list if one was given, or a fixed blue otherwise;
 * an unselected tab uses the base color.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkui.R;

import com.alibaba.android.dingtalkui.utils.DensityUtil;

class TabItemTextView extends AppCompatTextView {
    /**
     * Read once when the class loads and shared by all instances.
     */
    private static final int subheadTextSize = DensityUtil.toPixels(R.dimen.ui_common_subhead_text_size);
    private static final int footnoteTextSize = DensityUtil.toPixels(R.dimen.ui_common_footnote_text_size);
    private final int maxWidth;
    private Paint paint;
    private ColorStateList textColors;

    public TabItemTextView(Context context) {
        super(context);
        maxWidth = getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_max_width);
        initView();
    }

    public TabItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_max_width);
        initView();
    }

    public TabItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxWidth = getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_max_width);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);

        setMaxWidth(maxWidth);
        useSubheadTextSize();
        useBaseTextColor();

        int paddingHorizontal = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_padding_horizontal);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // Copied right after useSubheadTextSize, so this paint keeps the subhead size;
        // adjustTextSize measures with it even while the view shows the footnote size.
        paint = new Paint();
        paint.set(getPaint());
    }

    private void useSubheadTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, subheadTextSize);
    }

    private void useFootnoteTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, footnoteTextSize);
    }

    /**
     * Uses the subhead size on one line when the text fits the given width,
     * otherwise the footnote size on up to two lines.
     */
    public void adjustTextSize(String text, int width) {
        // Before layout the width is 0 and the check is skipped; onSizeChanged runs it again once
        // a width is known.
        if (width > 0) {
            // Space left for text inside the horizontal padding. With width 200 and 16 px padding
            // on each side it is 168, so a title measuring 180 at subhead size switches to
            // footnote size.
            int testWidth = width - getPaddingLeft() - getPaddingRight();

            useSubheadTextSize(); // have to reset to the big one first
            setMaxLines(1);
            final float subheadWidth = paint.measureText(text);
            if (subheadWidth > testWidth) {
                useFootnoteTextSize();
                setMaxLines(2);
            }
            invalidate();
        }
    }

    /**
     * A null list makes applyTabColor use the fixed blue; the new colors show only on the next
     * applyTabColor call.
     */
    public void setStateColors(ColorStateList colors) {
        textColors = colors;
    }

    public void applyTabColor() {
        if (textColors == null) {
            setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
        } else {
            setTextColor(textColors);
        }
    }

    public void useBaseTextColor() {
        setTextColor(DensityUtil.getColorValue(R.color.ui_common_level1_base_color));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustTextSize(getText().toString(), getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize(text.toString(), getWidth());
    }
}
