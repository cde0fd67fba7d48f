// Stand-in for the PointerPopupWindow library (com.okry.ppw, served by no Maven registry): a PopupWindow whose content carries a pointer image aimed at its anchor.
package com.okry.ppw;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The content is a column of the pointer and the caller's view: with {@link ArrowMode#BOTTOM} the
 * window opens below its anchor and the pointer sits on top, with {@link ArrowMode#TOP} the window
 * opens above it and the pointer sits at the bottom. The pointer is moved sideways to the middle
 * of the anchor.
 */
public class PointerPopupWindow extends PopupWindow {

    public enum AlignMode {
        /** The window's left edge at the anchor's left edge. */
        DEFAULT,
        /** The window centred on the anchor. */
        CENTER_FIX,
        /** Centred on the anchor, then drawn towards the middle of the screen by how far off it the anchor is. */
        AUTO_OFFSET
    }

    public enum ArrowMode {
        TOP,
        BOTTOM
    }

    private final LinearLayout column;
    private final ImageView pointer;
    private final FrameLayout content;
    private AlignMode alignMode = AlignMode.DEFAULT;
    private ArrowMode arrowMode = ArrowMode.BOTTOM;
    private int shownX;
    private int shownY;
    private ValueAnimator floating;

    public PointerPopupWindow(Context context, int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width < 0) {
            throw new IllegalArgumentException("the width must be given in pixels");
        }
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        pointer = new ImageView(context);
        content = new FrameLayout(context);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setAlignMode(AlignMode mode) {
        alignMode = mode;
    }

    /** Takes effect at the next setContentView. */
    public void setArrowMode(ArrowMode mode) {
        arrowMode = mode;
    }

    public void setPointerImageDrawable(Drawable drawable) {
        pointer.setImageDrawable(drawable);
    }

    public void setPointerImageRes(int resId) {
        pointer.setImageResource(resId);
    }

    @Override
    public void setContentView(View view) {
        if (view == null) {
            return;
        }
        column.removeAllViews();
        content.removeAllViews();
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (arrowMode == ArrowMode.BOTTOM) {
            column.addView(pointer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        column.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (arrowMode == ArrowMode.TOP) {
            column.addView(pointer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.setContentView(column);
    }

    /** Opens below the anchor, moved down by yOffset, with the pointer over the anchor's middle. */
    public void showAsPointer(View anchor, int yOffset) {
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int width = getWidth();
        int xOffset = 0;
        if (alignMode == AlignMode.CENTER_FIX) {
            xOffset = (anchor.getWidth() - width) / 2;
        } else if (alignMode == AlignMode.AUTO_OFFSET) {
            float offCentre = (frame.centerX() - location[0]) / (float) Math.max(1, frame.width());
            xOffset = (int) ((anchor.getWidth() - width) / 2 + offCentre * width / 2);
        }
        // Kept inside the visible frame.
        if (location[0] + xOffset + width > frame.right) {
            xOffset = frame.right - width - location[0];
        }
        if (location[0] + xOffset < frame.left) {
            xOffset = frame.left - location[0];
        }
        placePointer(anchor.getWidth() / 2 - xOffset);
        shownX = location[0] + xOffset;
        shownY = location[1] + anchor.getHeight() + yOffset;
        showAsDropDown(anchor, xOffset, yOffset);
    }

    /** Opens at (x, y) with the pointer over the anchor's middle. */
    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        placePointer(location[0] + anchor.getWidth() / 2 - x);
        shownX = x;
        shownY = y;
        super.showAtLocation(anchor, gravity, x, y);
    }

    /** Moves the shown window up and down by distance pixels, once a second, until it is dismissed. */
    public void startTranslateAnimation(float distance) {
        if (floating != null) {
            floating.cancel();
        }
        floating = ValueAnimator.ofFloat(0f, distance);
        floating.setDuration(1000);
        floating.setRepeatMode(ValueAnimator.REVERSE);
        floating.setRepeatCount(ValueAnimator.INFINITE);
        floating.addUpdateListener(animation -> {
            if (isShowing()) {
                update(shownX, shownY + Math.round((float) animation.getAnimatedValue()), -1, -1);
            }
        });
        floating.start();
    }

    @Override
    public void dismiss() {
        if (floating != null) {
            floating.cancel();
            floating = null;
        }
        super.dismiss();
    }

    /** centreX: the pointer's middle, in pixels from the window's left edge. */
    private void placePointer(int centreX) {
        Drawable drawable = pointer.getDrawable();
        int pointerWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        pointer.setPadding(Math.max(0, centreX - pointerWidth / 2), 0, 0, 0);
    }
}
