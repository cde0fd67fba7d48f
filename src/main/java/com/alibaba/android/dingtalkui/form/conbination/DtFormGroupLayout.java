package com.alibaba.android.dingtalkui.form.conbination;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.dingtalkui.R;

public class DtFormGroupLayout extends AbstractFormGroup {
    private View headerView;
    private View footerView;
    private boolean reordering;
    public DtFormGroupLayout(Context context) {
        super(context);
        init();

    }

    public DtFormGroupLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DtFormGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setPadding(0,0, 0, getResources().getDimensionPixelOffset(R.dimen.dp16));
        setOrientation(VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.ui_common_util_divider));
        // Dividers go between children only, not above the first or below the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        // Any add or remove, other than those made by reorderHeaderFooter, moves the header back to
        // first and the footer back to last. A caller that sets its own hierarchy listener
        // replaces this one, and the ordering stops.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                reorderHeaderFooter();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                reorderHeaderFooter();
            }
        });
    }

    /**
     * 重新排序居首和居末的头部底部
     */
    private void reorderHeaderFooter() {
        if (reordering) {
            return;
        }
        View head = headerView;
        View foot = footerView;
        // The reordering flag ends the recursion. removeView and addView fire the listener again,
        // and the nested call returns at once.
        reordering = true;
        try {
            if (head != null && indexOfChild(head) != 0) {
                removeView(head);
                addView(head, 0);
            }

            if (foot != null && indexOfChild(foot) != getChildCount() - 1) {
                removeView(foot);
                // After the removal, getChildCount() is the last slot.
                addView(foot, getChildCount());
            }
        } finally {
            reordering = false;
        }

    }

    /**
     * 为 View 设置带边距的 LayoutParams
     *
     * @param view the view
     *
     * @return the same view
     */
    private View applyMargins(View view) {
        // Replaces any layout params the view had: wrap content, 16dp left and right, 8dp top and
        // bottom.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int mLeftRightMargin = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int mTopBootomMargin = getResources().getDimensionPixelOffset(R.dimen.dp8);
        layoutParams.leftMargin = mLeftRightMargin;
        layoutParams.rightMargin = mLeftRightMargin;
        layoutParams.topMargin = mTopBootomMargin;
        layoutParams.bottomMargin = mTopBootomMargin;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * set dividerDrawable
     * @param drawable The divider drawable to use
     */
    public void setDivider(Drawable drawable) {
        setDividerDrawable(drawable);
    }

    /**
     * Set the specific footer view.
     *
     * @param footerView   The view.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        addView(applyMargins(footerView), getChildCount());

    }

    /**
     * Set the specific header view.
     *
     * @param headerView The view.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        addView(applyMargins(headerView), 0);
    }

    public void setFooterView(View footerView, LinearLayoutCompat.LayoutParams params) {
        this.footerView = footerView;
        addView(footerView, getChildCount(), params);
    }

    public void setHeaderView(View headerView, LinearLayoutCompat.LayoutParams params) {
        this.headerView = headerView;
        addView(applyMargins(headerView), 0, params);
    }
}
