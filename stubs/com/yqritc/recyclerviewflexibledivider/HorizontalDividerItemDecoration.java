/*
 * Stand-in for the flexible divider library (com.yqritc:recyclerview-flexibledivider), which no
 * registry reachable here serves: a horizontal line under each item of a vertical list, inset by
 * left and right margins.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of the base class's size below each item, just under the child's bottom margin
 * and shifted by its vertical translation, across the list's width inside its padding, minus left
 * and right margins. A MarginProvider set on the Builder gives these margins per item in place of
 * the fixed ones, and setItemOffsets reserves that size under every item.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /** Left and right insets of each item's divider, by the item's adapter position. */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final int leftMargin;
    private final int rightMargin;
    private final MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
        this.marginProvider = builder.marginProvider;
    }

    @Override
    protected Rect getDividerBound(View child, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int position = parent.getChildAdapterPosition(child);
        int left = parent.getPaddingLeft()
                + (marginProvider != null ? marginProvider.dividerLeftMargin(position, parent) : leftMargin);
        int right = parent.getWidth() - parent.getPaddingRight()
                - (marginProvider != null ? marginProvider.dividerRightMargin(position, parent) : rightMargin);
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(left, top, right, top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int leftMargin;
        private int rightMargin;
        private MarginProvider marginProvider;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            return margin(resources.getDimensionPixelSize(leftMarginId), resources.getDimensionPixelSize(rightMarginId));
        }

        public Builder marginResId(int horizontalMarginId) {
            return marginResId(horizontalMarginId, horizontalMarginId);
        }

        /** Margins given per item; they take the place of the fixed ones. */
        public Builder marginProvider(MarginProvider provider) {
            this.marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
