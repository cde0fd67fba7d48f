/*
 * Shows tabs that share the view's width equally. Unlike the scrollable variant, the row and the
 * indicator come straight from the fixed layout inflated at construction, and setItems only
 * replaces the row's children. After layout, the indicator is scaled to one slot's width and moved
 * to the selected tab. Later taps call selectItem, which recolors the tabs and slides the
 * indicator over animationDurationInMillis.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.R;

/**
 * A simple tab view, stretches out horizontally equally.
 * <p/>
 * Layout file: ui_private_util_tab_fixed_layout.xml
 */
public class DtSimpleTabView extends AbstractTabView {
    private ValueAnimator indicatorAnimator;

    public DtSimpleTabView(Context context) {
        super(context);
    }

    public DtSimpleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSimpleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates translation only; the indicator's width stays as set by initIndicator, because
     * every slot has the same size.
     */
    private ValueAnimator createIndicatorAnimator(final float translateXFrom, float translateXTo) {
        final View indicator = getIndicator();
        ValueAnimator animator = ValueAnimator.ofFloat(translateXFrom, translateXTo);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animationDurationInMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                indicator.setTranslationX(val);
            }
        });
        return animator;
    }

    /**
     * The width cancels out, so scaleX becomes 1 / count: with 4 items the indicator is drawn at a
     * quarter of its width, stretching from its left pivot. The translation is reset so the
     * indicator starts at the row's left edge until moveIndicatorTo places it.
     */
    private void updateIndicator(float width, float count) {
        View view = getIndicator();
        view.setScaleX(width / count / width);
        view.setTranslationX(0); // always be 0
    }
    @Override
    protected void animateToItem(int index) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        View selected = getContainer().getChildAt(index);
        View indicator = getIndicator();

        // Starting from the current translation lets a selection made mid-animation continue from
        // where the canceled animation left the indicator.
        float translateXFrom = indicator.getTranslationX();
        float translateXTo = selected.getLeft();

        indicatorAnimator = createIndicatorAnimator(translateXFrom, translateXTo);
        indicatorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        indicatorAnimator.start();
    }

    @Override
    protected void findViews() {
        container = findViewById(R.id.ll_content);
        indicator = findViewById(R.id.v_indicator);
    }

    /**
     * Runs from refreshLayout after setItems, so items is set and getWidth returns the laid-out
     * width.
     */
    @Override
    protected void initIndicator() {
        final View indicator = getIndicator();
        indicator.setPivotX(0f);
        indicator.setPivotY(0f);

        updateIndicator(getWidth(), items.length);
    }

    protected LinearLayout getContainer() {
        return (LinearLayout) container;
    }

    protected View getIndicator() {
        return indicator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_private_util_tab_fixed_layout;
    }

    @Override
    protected void moveIndicatorTo(int position) {
        View selected = getContainer().getChildAt(position);
        getIndicator().setTranslationX(selected.getLeft());
    }

    @Override
    protected void populateItems() {
        // Step 1: clear old items.
        getContainer().removeAllViews();

        // Step 2: inflate new items.
        int index = 0;
        for (String title : items) {
            getContainer().addView(createTabView(title, index++));
        }
    }

    /**
     * Zero width with weight 1 splits the row's width evenly among all tabs; the tag holds the
     * position that the click handler passes to selectItem.
     */
    protected View createTabView(String title, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        TabItemTextView button = new TabItemTextView(getContext());
        button.setLayoutParams(params);
        button.setText(title);
        button.setTag(index);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem((Integer) v.getTag());
            }
        });
        return button;
    }
}
