package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;

import app.color.ColorManager;
import app.color.SkinListener;
import com.alibaba.android.dingtalkui.skin.ColorSkinAttribute;

/**
 * Shared base class for concrete {@link AbstractTabView} implementations.
 */
public abstract class AbstractTabView extends FrameLayout implements SkinListener {

    /**
     * Default animation duration.
     */
    protected int animationDurationInMillis = 200;

    /**
     * Selected index of the tab item. Default selects the first tab item.
     */
    protected int selectedIndex = 0;

    /**
     * Previous selected index of the tab item.
     */
    protected int previousIndex = 0;

    /**
     * The container layout for the tab items.
     */
    protected ViewGroup container;

    /**
     * The indicator for the selected tab item.
     */
    protected View indicator;
    /**
     * Tab titles. They stay null until setItems receives a non-empty array, and getItemSelected
     * reports -1 while they are null.
     */
    protected String[] items;
    /**
     * Starts true, so early layout passes skip refreshLayout. setItems and setSelect clear it so
     * that the next onLayout positions the indicator once, after the children have real sizes.
     */
    private boolean layoutDone = true;
    private DtSkinAttributes skinAttributes;

    // skin color
    private ColorStateList skinColor = null;

    /**
     * Skin attributes are created before the layout is inflated, so they exist by the time
     * applySkin or setSupportSkin reads them.
     */
    public AbstractTabView(@NonNull Context context) {
        super(context);
        initSkinAttributes(null);
        init();
    }

    public AbstractTabView(
            @NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSkinAttributes(attrs);
        init();
    }

    public AbstractTabView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSkinAttributes(attrs);
        init();
    }

    /**
     * Initializes skin support attributes.
     *
     * @param attrs The attribute set .
     */
    private void initSkinAttributes(AttributeSet attrs) {
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        // 1 marks "no skin color set"
        skinAttributes.updateColor("skin_color", ColorStateList.valueOf(1));
    }

    private void init() {
        inflateLayout();
        findViews();
    }

    /**
     * Runs from onLayout because initIndicator and moveIndicatorTo read child getLeft and
     * getWidth, which are only valid after layout. The indicator is sized first, then the colours
     * are set, then the indicator is moved to the selected tab.
     */
    private void refreshLayout() {
        initIndicator();

        updateSelection();
        moveIndicatorTo(selectedIndex);
    }

    /**
     * Get the layout of this navigate tab view.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Inflate view layout.
     */
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    /**
     * Find global used views inside inflated layout.
     */
    protected abstract void findViews();

    /**
     * Init indicator's pivot and width, and so on.
     */
    protected abstract void initIndicator();

    /**
     * Set initial position for indicator.
     */
    protected abstract void moveIndicatorTo(int index);

    /**
     * Choosing the current tab again does nothing, so a running animation is not restarted.
     * previousIndex is saved first so that updateSelection can deactivate the old tab.
     */
    protected void selectItem(int index) {
        if (selectedIndex != index) {
            previousIndex = selectedIndex;
            selectedIndex = index;
            updateSelection();
            animateToItem(index);
        }
    }

    /**
     * Animates the indicator to the item at the given index.
     */
    protected abstract void animateToItem(int index);

    /**
     * Sets the animation of switching from old item to new item.
     *
     * @param durationInMillis duration in millisecond
     */
    public void setAnimationDurationInMillis(@IntRange(from = 100, to = 2000) int durationInMillis) {
        animationDurationInMillis = durationInMillis;
    }

    public int getAnimationDurationInMillis() {
        return animationDurationInMillis;
    }

    /**
     * Sets the tab items which will be inflated inside this view.
     *
     * @param items tab items.
     */
    public void setItems(@NonNull String[] items) {
        // Null or empty arrays are logged and ignored, and the previous items and selection are
        // kept.
        if (items == null || items.length == 0) {
            Log.e("AbstractTabView", "setItems() returned: There must be at least one item!");
            return;
        }

        this.items = items;
        if (selectedIndex >= items.length) {
            selectedIndex = 0;
        }
        if (previousIndex >= items.length) {
            previousIndex = selectedIndex;
        }
        populateItems();
        // The new children already exist when the flag is cleared, so the refresh in the next
        // onLayout sees them.
        layoutDone = false;
        requestLayout();
    }

    /**
     * Inflate tab items.
     */
    protected abstract void populateItems();

    /**
     * Get the selected tab view item index.
     */
    public int getItemSelected() {
        return items == null ? -1 : selectedIndex;
    }

    /**
     * If this view supports tab selection skin setting.
     */
    public boolean isSkinSupported() {
        // Both the colour manager must be loaded and this view's skin flag must be enabled.
        if (!ColorManager.getInstance().isLoaded()) {
            return false;
        }
        return skinAttributes != null && skinAttributes.isSkinEnabled();
    }

    /**
     * Switch item to the selected state.
     *
     * @param index the selected index
     */
    protected void activateItem(int index) {
        ((TabItemTextView) container.getChildAt(index)).applyTabColor();
    }

    /**
     * Switch item to the non-selected state.
     *
     * @param index non-selected index
     */
    protected void deactivateItem(int index) {
        ((TabItemTextView) container.getChildAt(index)).useBaseTextColor();
    }
    /**
     * Apply skin.
     */
    @Override
    public void applySkin() {
        // Runs on attach and again whenever ColorManager notifies this listener.
        if (!isSkinSupported()) {
            return;
        }
        ColorSkinAttribute colorAttr = skinAttributes.getColorAttribute(
                "skin_color");
        if (colorAttr == null) {
            return;
        }

        skinColor = colorAttr.getColorStateList();

        // The placeholder 1 from initSkinAttributes means no skin colour. A null skinColor makes
        // applyTabColor fall back to the default blue.
        if (skinColor.getDefaultColor() == 1) {
            skinColor = null;
        }


        if (container == null) {
            return;
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof TabItemTextView) {
                TabItemTextView button = (TabItemTextView) child;
                button.setStateColors(skinColor);
            }
        }
        // setStateColors only stores the colours, so the selected tab is recoloured here
        // explicitly.
        if (count > 0) {
            activateItem(selectedIndex);
        }

        // Without a skin colour, the indicator keeps its current background.
        if (skinColor != null) {
            if (indicator != null) {
                indicator.setBackgroundColor(skinColor.getDefaultColor());
            }
        }
    }

    /**
     * Mimics a tab switch.
     *
     * @param index index of the selected item
     */
    public void setSelect(int index) {
        // Out-of-range indexes and calls made before setItems are ignored. Unlike selectItem,
        // nothing animates: the indicator jumps in the next onLayout.
        if (items != null && index >= 0 && index < items.length) {
            if (layoutDone) {
                previousIndex = selectedIndex;
            }
            selectedIndex = index;
            layoutDone = false;
            requestLayout();
        }
    }

    /**
     * Update selection.
     */
    protected void updateSelection() {
        int oldIndex = previousIndex;
        int newIndex = selectedIndex;
        String message = "switchItem: oldIndex=[" + oldIndex + "]" + ", newIndex="
                + "[" + newIndex + "]";
        // Deactivating first means that when the old and new index are equal, for example both 0
        // on the first layout, that tab still ends up active.
        deactivateItem(oldIndex);
        activateItem(newIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // inject skin
        ColorManager.getInstance().addListener(this);
        applySkin();
    }

    @Override
    protected void onDetachedFromWindow() {
        // remove skin callback
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // refreshLayout runs at most once for each setItems or setSelect call.
        if (!layoutDone) {
            refreshLayout();
            layoutDone = true;
        }
    }

    /**
     * Listener for communicating state between tab switches.
     */
    public interface OnTabSwitchListener {
    }

    /**
     * Listener for communicating state while animating.
     */
    public interface OnAnimatingListener {
    }

    /**
     * Sets the OnAnimatingListener
     */
    public void setOnAnimatingListener(OnAnimatingListener listener) {
    }

    /**
     * Sets the OnTabSwitchListener
     */
    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
    }

    /**
     * Sets the tab to support tab selection skin setting.
     */
    public void setSupportSkin(boolean isEnable) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(isEnable);
        }
    }
}
