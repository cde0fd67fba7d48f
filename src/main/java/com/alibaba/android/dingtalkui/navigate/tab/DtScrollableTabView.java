/*
 * Shows tabs in a horizontally scrolling strip. setItems has populateItems build the tab row and
 * the indicator in a separate content frame, then hands that frame to the RecyclerView as its only
 * item through TabAdapter. After the next layout pass, the base class calls initIndicator and then
 * moveIndicatorTo, which place the indicator and scroll the selected tab to the strip's center
 * without animation. A tap calls selectItem, which recolors the tabs and calls animateToItem to
 * run the indicator move and the scroll together. container and indicator stay null until the
 * first setItems.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;

/**
 * An horizontal scrollable tab view.
 * <p/>
 * Layout file: ui_private_util_tab_scrollable_framework_layout.xml
 */
public class DtScrollableTabView extends AbstractTabView {
    /**
     * Found in the inflated framework layout; it scrolls the content frame built by populateItems.
     */
    private RecyclerView recyclerView;
    /**
     * The running indicator-plus-scroll set, kept so that a new selection can cancel it before
     * starting another.
     */
    private AnimatorSet indicatorAnimator;

    public DtScrollableTabView(Context context) {
        super(context);
    }

    public DtScrollableTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtScrollableTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scrolls in relative steps: the value runs from 0 to scrollX, and each frame scrolls by the
     * change in its rounded value since the last frame. The steps add up to Math.round(scrollX);
     * for scrollX 100 with frames at 30.4, 70.6 and 100, it scrolls 30, then 41, then 29.
     */
    private ValueAnimator createScrollAnimator(final float scrollX) {
        final RecyclerView internalTarget = recyclerView;
        PropertyValuesHolder scrollXHolder = PropertyValuesHolder.ofFloat("scrollX", 0, scrollX);
        final float[] last = new float[]{0};
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scrollXHolder);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animationDurationInMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue("scrollX");
                int delta = Math.round(val) - Math.round(last[0]);
                internalTarget.scrollBy(delta, 0);
                last[0] = val;
            }
        });
        return animator;
    }

    /**
     * Animates the visible width and the translation together, so the indicator slides and
     * stretches to match the target tab.
     */
    private ValueAnimator createIndicatorAnimator(float translateXFrom, float translateXTo,
                                                  float widthFrom, float widthTo) {
        View indicator = getIndicator();
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("width", widthFrom, widthTo);
        PropertyValuesHolder transXHolder = PropertyValuesHolder.ofFloat("transX", translateXFrom, translateXTo);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(widthHolder, transXHolder);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animationDurationInMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float tx = (float) animation.getAnimatedValue("transX");
                float width = (float) animation.getAnimatedValue("width");
                updateIndicator(width, tx);
            }
        });
        return animator;
    }

    /**
     * With pivotX at 0, scaling stretches the indicator rightward from its left edge, so scaleX is
     * the wanted width over the view's own width; a 10 px indicator fitted to an 80 px tab gets
     * scaleX 8.
     */
    private void updateIndicator(float widthTo, float translateXTo) {
        View indicator = getIndicator();
        indicator.setTranslationX(translateXTo);
        indicator.setScaleX(widthTo / indicator.getWidth());
    }

    @Override
    protected void animateToItem(int index) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        View selected = getContainer().getChildAt(index);
        View indicator = getIndicator();

        // Starting from the current translation and scaled width lets a tap during an earlier
        // animation continue from wherever the cancel above stopped the indicator.
        float translateXFrom = indicator.getTranslationX();
        float translateXTo = selected.getLeft();

        float widthFrom = indicator.getScaleX() * indicator.getWidth();
        float widthTo = selected.getWidth();

        // It must be in screen coordinates
        int[] selectedLoc = new int[2];
        selected.getLocationOnScreen(selectedLoc);

        int[] recyclerLoc = new int[2];
        recyclerView.getLocationOnScreen(recyclerLoc);

        // Distance that brings the tab's center to the strip's center: the tab's left edge
        // relative to the strip, plus half the width difference. For a 400 px strip at screen x 0,
        // a 100 px tab at x 500 gives 500 + (100 - 400) / 2 = 350, leaving the tab spanning 150 to
        // 250.
        float scrollTo = selectedLoc[0] - recyclerLoc[0] + (widthTo - recyclerView.getWidth()) / 2.0f;

        ValueAnimator indicatorAnimator = createIndicatorAnimator(
                translateXFrom, translateXTo, widthFrom, widthTo);
        ValueAnimator scrollAnimator = createScrollAnimator(scrollTo);

        this.indicatorAnimator = new AnimatorSet();
        this.indicatorAnimator.playTogether(indicatorAnimator, scrollAnimator);
        this.indicatorAnimator.addListener(new Animator.AnimatorListener() {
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
        this.indicatorAnimator.start();
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_framework);
    }

    /**
     * The top-left pivot is what the scaleX width math in updateIndicator relies on; the indicator
     * is first fitted to tab 0, and refreshLayout then moves it to the actual selection.
     */
    @Override
    protected void initIndicator() {
        final View indicator = getIndicator();
        indicator.setPivotX(0f);
        indicator.setPivotY(0f);

        final View selected = getContainer().getChildAt(0);
        updateIndicator(selected.getWidth(), selected.getLeft());
    }

    protected LinearLayout getContainer() {
        return (LinearLayout) container;
    }

    protected View getIndicator() {
        return indicator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_private_util_tab_scrollable_framework_layout;
    }

    /**
     * Immediate form of animateToItem, used after layout. It computes the same centering distance,
     * written as tab center minus strip center, and applies it in one scrollBy; adding 0.5 before
     * the int cast rounds positive distances to the nearest pixel.
     */
    @Override
    protected void moveIndicatorTo(int index) {
        View selected = getContainer().getChildAt(index);
        float translateXTo = selected.getLeft();
        float widthTo = selected.getWidth();

        // It must be in screen coordinates
        int[] selectedLoc = new int[2];
        selected.getLocationOnScreen(selectedLoc);
        int[] recyclerLoc = new int[2];
        recyclerView.getLocationOnScreen(recyclerLoc);

        String tag = "moveTo: left=[" + recyclerLoc[0] + "]";

        float scrollTo = selectedLoc[0] + widthTo / 2.0f - (recyclerLoc[0] + recyclerView.getWidth() / 2.0f);

        updateIndicator(widthTo, translateXTo);
        recyclerView.scrollBy((int) (0.5f + scrollTo), 0);
    }

    @Override
    protected void populateItems() {
        // Step 1: inflate framework layout.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.ui_private_util_tab_scrollable_content_layout, this, false);

        container = frameLayout.findViewById(R.id.ll_content);
        indicator = frameLayout.findViewById(R.id.v_indicator);

        // Step 2: clear old items.
        getContainer().removeAllViews();
        // Step 3: inflate new items.
        int index = 0;
        for (String title : items) {
            View itemView = createTabView(title, index++);
            getContainer().addView(itemView);
        }

        // Step 4: put content container with RecyclerView.
        RecyclerView recycler = recyclerView;
        // The single item is the whole content frame, so the RecyclerView serves only as a
        // horizontal scroller for it.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new TabAdapter(frameLayout));
        recycler.setItemAnimator(null);
    }

    /**
     * Width wraps the title, up to the tab's own maximum width; the tag holds the position that
     * the click handler passes to selectItem.
     */
    protected View createTabView(String title, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
