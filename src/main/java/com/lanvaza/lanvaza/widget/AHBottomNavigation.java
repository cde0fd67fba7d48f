/*
 * Draws the bottom tab bar by hand: a horizontal LinearLayout holds one equal-width cell per item.
 * Every setter that changes items, the selection, badges, colours, sizes or title display rebuilds
 * all cells through refresh(), which reads the shared state each time. Badge texts are kept by tab
 * position in a SparseArray, not by item. A tap asks the listener; only a yes for a tab that is
 * not already current moves the selection and redraws. setCurrentItem moves the selection without
 * asking.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom tab bar: one cell per AHBottomNavigationItem with its icon and title,
 * the current tab in the accent colour and the others in the inactive colours. A tab can carry a
 * notification badge at the top right of its icon.
 */
public class AHBottomNavigation extends FrameLayout {

    /** Told when the user taps a tab; returns whether the tab becomes the current one. */
    public interface OnTabSelectedListener {
        /**
         * wasSelected is true when the tapped tab was already current; returning false leaves the
         * current tab unchanged.
         */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    /**
     * Keyed by position, so adding items does not shift existing badges; only removeAllItems
     * clears them.
     */
    private final SparseArray<String> notifications = new SparseArray<>();
    private final LinearLayout container;

    private int currentItem;
    private OnTabSelectedListener tabSelectedListener;
    private boolean forceTitlesDisplay;
    private boolean behaviorTranslationEnabled = true;
    /**
     * Default colours as ARGB ints; they stay in use until a setter replaces them.
     */
    private int accentColor = 0xFF3F51B5;
    private int inactiveColor = 0xFF747474;
    private int titleInactiveColor = 0xFF747474;
    private float titleActiveTextSize;
    private float titleInactiveTextSize;
    private int notificationMarginLeft;
    private int notificationMarginLeftActive;
    private int notificationBackgroundColor = 0xFFF63D2B;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // sp is the pixel size of 1sp on this display, so the defaults are 14sp and 12sp in
        // pixels. For example, a scaled density of 2.0 gives 28px and 24px.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        titleActiveTextSize = 14 * sp;
        titleInactiveTextSize = 12 * sp;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        refresh();
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        refresh();
    }

    public void removeAllItems() {
        items.clear();
        // Clears badges and resets the selection with the items, so no stale badge or out-of-range
        // index remains.
        notifications.clear();
        currentItem = 0;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** Makes the tab at the position the current one without telling the listener. */
    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored; on an empty bar every position is.
        if (position < 0 || position >= items.size()) {
            return;
        }
        currentItem = position;
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setNotification(String title, int itemPosition) {
        // An empty text draws no badge in refresh, so setNotification("", i) hides the badge on
        // tab i.
        notifications.put(itemPosition, title);
        refresh();
    }

    /** Titles show under every icon when true; otherwise only the current tab shows its title. */
    public void setForceTitlesDisplay(boolean forceTitlesDisplay) {
        this.forceTitlesDisplay = forceTitlesDisplay;
        refresh();
    }

    /**
     * refresh applies these as COMPLEX_UNIT_PX, so callers pass pixel sizes, not sp.
     */
    public void setTitleTextSize(float activeSize, float inactiveSize) {
        this.titleActiveTextSize = activeSize;
        this.titleInactiveTextSize = inactiveSize;
        refresh();
    }

    /** Whether the bar hides and shows again with the scrolling content below a CoordinatorLayout. */
    public void setBehaviorTranslationEnabled(boolean enabled) {
        // Only stored; refresh does not read it, so no redraw is needed.
        this.behaviorTranslationEnabled = enabled;
    }

    public boolean isBehaviorTranslationEnabled() {
        return behaviorTranslationEnabled;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        refresh();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        refresh();
    }

    public void setTitleInactiveColor(int titleInactiveColor) {
        this.titleInactiveColor = titleInactiveColor;
        refresh();
    }

    /** Left margins of a badge on an inactive and on the current tab. */
    public void setNotificationMarginLeft(int marginLeft, int marginLeftActive) {
        this.notificationMarginLeft = marginLeft;
        this.notificationMarginLeftActive = marginLeftActive;
        refresh();
    }

    public void setNotificationBackgroundColorResource(int colorRes) {
        // The resource is resolved to a colour at once with the view's context.
        this.notificationBackgroundColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    private void refresh() {
        // Every cell and click listener is rebuilt from scratch, so each setter call redraws the
        // whole bar.
        container.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index, for the click lambda.
            final int position = i;
            boolean selected = i == currentItem;
            AHBottomNavigationItem item = items.get(i);

            FrameLayout cell = new FrameLayout(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(context);
            Drawable drawable = item.getDrawable(context);
            if (drawable != null) {
                // mutate() gives this icon its own drawable state, so the tint does not spread to
                // other users of the same drawable.
                drawable = drawable.mutate();
                drawable.setTint(selected ? accentColor : inactiveColor);
            }
            icon.setImageDrawable(drawable);
            column.addView(icon);

            TextView title = new TextView(context);
            title.setText(item.getTitle(context));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? titleActiveTextSize : titleInactiveTextSize);
            title.setTextColor(selected ? accentColor : titleInactiveColor);
            // Hidden titles use GONE rather than INVISIBLE, so they take no space in the column.
            title.setVisibility(forceTitlesDisplay || selected ? View.VISIBLE : View.GONE);
            column.addView(title);
            cell.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            String notification = notifications.get(i);
            if (notification != null && !notification.isEmpty()) {
                TextView badge = new TextView(context);
                badge.setText(notification);
                badge.setTextColor(0xFFFFFFFF);
                GradientDrawable background = new GradientDrawable();
                // A radius far larger than the badge rounds its ends fully, whatever the text
                // length.
                background.setCornerRadius(1000f);
                background.setColor(notificationBackgroundColor);
                badge.setBackground(background);
                LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The badge is centred at the top of the cell, then pushed right by the margin,
                // which differs for the current tab because its title is larger.
                badgeParams.leftMargin = selected ? notificationMarginLeftActive : notificationMarginLeft;
                cell.addView(badge, badgeParams);
            }

            cell.setOnClickListener(v -> {
                // currentItem is read at tap time rather than when the cell was built.
                boolean wasSelected = position == currentItem;
                boolean select = tabSelectedListener == null
                        || tabSelectedListener.onTabSelected(position, wasSelected);
                // A listener refusal, or a tap on the current tab, changes nothing and skips the
                // redraw.
                if (select && !wasSelected) {
                    currentItem = position;
                    refresh();
                }
            });
            // Zero width with weight 1 gives every cell an equal share of the bar's width.
            container.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
