/*
 * Groups consecutive GroupListItem children and shows the divider views those children own. A
 * group is a run of such children; any other child ends it, and items whose visibility is GONE are
 * skipped when deciding which item is first or last. On each draw, drawDividers compares the
 * SHOW_DIVIDER_* flags in dividerMode with an item's place in its group and makes that item's
 * begin or end divider visible. dividerAlign then sets the divider's left margin, either to 0 or
 * through a margin listener registered on the item.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkui.R;

/**
 * Form组件。
 */
public class DtGroupListView extends LinearLayoutCompat {

    // 0: no left margin, 1: margin from the begin listener, 2: margin from the end listener
    public int dividerAlign;
    /**
     * Bit flags using LinearLayoutCompat's SHOW_DIVIDER_* values. They are applied to the items'
     * own divider views and are not passed to the layout's divider drawing.
     */
    private int dividerMode;

    public DtGroupListView(Context context) {
        this(context, null);
    }

    public DtGroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtGroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DtGroupListView);
        dividerMode = typedArray.getInt(R.styleable.DtGroupListView_dt_group_list_showDividers, LinearLayoutCompat.SHOW_DIVIDER_NONE);
        dividerAlign = typedArray.getInt(R.styleable.DtGroupListView_dt_group_list_divider_align, 0);

        typedArray.recycle();
        // ViewGroups skip onDraw by default; without this call drawDividers would never run.
        setWillNotDraw(false);
    }

    /**
     * Stops at the first child that is not a GroupListItem, since that child ends the group.
     * Example: with children A, B (GONE), C, a TextView, D, A finds C and returns true, while C
     * reaches the TextView and returns false.
     */
    private boolean hasVisibleItemAfter(int childIndex) {
        for (int i = childIndex + 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GroupListItem) {
                int visibility = ((GroupListItem) child).getItemVisibility();
                if (visibility != View.GONE) {
                    return true;
                }
            } else {
                break;
            }
        }
        return false;
    }

    /**
     * Walks backward with the same stopping rule, skipping GONE items.
     */
    private boolean hasVisibleItemBefore(int childIndex) {
        for (int i = childIndex - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof GroupListItem)) {
                break;
            }
            if (((GroupListItem) child).getItemVisibility() != View.GONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * GONE items before the item are skipped. The first child therefore
     * always counts as first in its group.
     */
    private boolean isFirstInGroup(int childIndex) {
        return !hasVisibleItemBefore(childIndex);
    }

    /**
     * Example: with children A, B (GONE), C, A is not last because C is visible, and C is last.
     */
    private boolean isLastInGroup(int childIndex) {
        return !hasVisibleItemAfter(childIndex);
    }

    /**
     * Values of dividerAlign other than 0, 1 and 2 leave the margin untouched. The params object
     * is captured once and reused by each listener call.
     */
    private void applyDividerMargin(final GroupListItem item, final View divider) {
        if (divider == null) {
            return;
        }
        switch (dividerAlign) {
            case 1:
                final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
                item.setBeginMarginListener(new GroupListItem.MarginListener() {
                    @Override
                    public void onMarginChanged(float margin) {
                        // Margins arrive as floats and are truncated to whole pixels.
                        params.leftMargin = (int) margin;
                        divider.setLayoutParams(params);
                    }
                });
                break;
            case 2:
                final ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
                item.setEndMarginListener(new GroupListItem.MarginListener() {
                    @Override
                    public void onMarginChanged(float margin) {
                        contentParams.leftMargin = (int) margin;
                        divider.setLayoutParams(contentParams);
                    }
                });
                break;
            case 0:
                ViewGroup.MarginLayoutParams createParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
                // Resets the margin only when needed, since setLayoutParams requests a new layout.
                if (createParams.leftMargin != 0) {
                    createParams.leftMargin = 0;
                    divider.setLayoutParams(createParams);
                }
                break;
        }
    }

    private void setDividerVisible(View divider, boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * drawBeginning selects the begin divider, otherwise the end divider. The margin follows
     * dividerAlign in both cases.
     */
    private void showDivider(GroupListItem item, boolean drawBeginning) {
        if (drawBeginning) {
            setDividerVisible(item.getBeginDivider(), true);
            applyDividerMargin(item, item.getBeginDivider());
        } else {
            setDividerVisible(item.getEndDivider(), true);
            applyDividerMargin(item, item.getEndDivider());
        }
    }

    /**
     * Example: with only MIDDLE set, the last visible item of a group gets no end divider and
     * every earlier visible item gets one.
     */
    private boolean shouldDrawEndDivider(int childIndex) {
        if (isLastInGroup(childIndex)) {
            return (dividerMode & LinearLayoutCompat.SHOW_DIVIDER_END) != 0;
        }
        // if the item is not the last one, only draws the end divider if a visible item follows it in the group.
        else if ((dividerMode & LinearLayoutCompat.SHOW_DIVIDER_MIDDLE) != 0) {
            return hasVisibleItemAfter(childIndex);
        }
        return false;
    }

    /**
     * Runs on every onDraw and only ever sets dividers visible. One item can get both dividers:
     * with BEGINNING|MIDDLE, the first visible item of a multi-item group shows both, while later
     * items show only an end divider when a visible item follows.
     */
    public void drawDividers() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof GroupListItem) {
                GroupListItem item = (GroupListItem) child;
                // only items whose visibility is not "gone" get dividers.
                if (item.getItemVisibility() != View.GONE) {
                    if (shouldDrawEndDivider(i)) {
                        showDivider(item, false);
                    }
                    if (isFirstInGroup(i)) {
                        if ((dividerMode & LinearLayoutCompat.SHOW_DIVIDER_BEGINNING) != 0) {
                            showDivider(item, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividers are recomputed after the children's state may have changed, each time the group
        // draws.
        drawDividers();
    }
}
