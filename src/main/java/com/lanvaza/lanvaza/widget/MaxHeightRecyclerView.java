/*
 * A RecyclerView that can cap its own measured height, taking the cap from the maxViewHeight
 * layout attribute or from setMaxHeight.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.util.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        // This constructor reads no attributes, so maxHeight starts at 0 and no cap applies until
        // setMaxHeight is called.
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current value, 0 at this point, is the fallback when the attribute is absent.
        // getLayoutDimension also accepts match_parent and wrap_content, which give negative
        // values.
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxViewHeight, maxHeight);
        array.recycle();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only a positive height caps the list. The parent's height spec is replaced by AT_MOST
        // maxHeight, so the list can shrink to its content but never grows past the cap. Zero or
        // negative values measure normally.
        if (maxHeight > 0) {
            int hSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, hSpec);
        } else
            super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
