/*
 * Draws a rounded on/off switch whose look is driven by one progress value, from 0 for off to 1
 * for on. A click flips the checked flag and animates progress from its current value to the new
 * end, while setChecked jumps there without animation. onDraw splits the track at progress times
 * its width, with the on-color to the left and the off-color to the right, and places the thumb
 * along the track. onLayout derives the thumb's travel from the view size, and onMeasure falls
 * back to fixed dimensions. While attached, the view is registered with ColorManager and re-reads
 * its on-color in refreshColors.
 */
package com.alibaba.android.dingtalkui.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.widget.base.AbstractView;

import app.color.ColorManager;
import app.color.SkinListener;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class DtSwitchView extends AbstractView implements SkinListener {

    private final int animDuration = 200;
    private Paint paint;
    private RectF trackRect;
    private boolean checked = false;
    /**
     * 0 draws the switch fully off and 1 fully on; values in between occur only while the animator
     * runs.
     */
    private float progress = 0;
    private ValueAnimator animator;

    private int thumbColor;
    private int onColor;
    /**
     * Track color for the part to the right of the split point.
     */
    private int offColor = ContextUtils.getColor(R.color.ui_common_line_hard_color);

    /**
     * Resolved once per class load and shared by all instances; used only when a measure spec is
     * not EXACTLY.
     */
    private static final int switchWidth  = ContextUtils.getDimensionPixelSize(R.dimen._ui_private_control_switch_width);
    private static final int switchHeight = ContextUtils.getDimensionPixelSize(R.dimen._ui_private_control_switch_height);
    private static final int thumbInset   = ContextUtils.getDimensionPixelSize(R.dimen.dp3);

    /**
     * Half the padded height, set in onLayout; onDraw uses it as the thumb center's starting X,
     * not as the drawn radius.
     */
    private float thumbRadius;
    /**
     * Padded width minus thumbRadius; together with thumbRadius it bounds the thumb center to the
     * range thumbRadius to maxTravel.
     */
    private float maxTravel;

    /**
     * The color actually painted for the on part; refreshColors sets it from the skin or from
     * onColor.
     */
    private int currentColor = onColor;
    private DtSkinAttributes skinAttributes;

    public DtSwitchView(Context context) {
        super(context);
        skinAttributes = new DtSkinAttributes(context, null);
        initView();
    }

    public DtSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        skinAttributes = new DtSkinAttributes(context, attrs, true);
        initView();
    }

    public DtSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinAttributes = new DtSkinAttributes(context, attrs, true);
        initView();
    }

    /**
     * Only an EXACTLY spec wins; AT_MOST and UNSPECIFIED both return the preferred size, e.g.
     * preferred 50 under AT_MOST 40 still returns 50.
     */
    private int measureDimension(int preferred, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        return preferred;
    }

    private void initView() {
        thumbColor = ContextUtils.getColor(R.color.ui_common_white1_color);
        onColor = ContextUtils.getColor(R.color.ui_common_blue1_color);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Cancelling first stops an older animator from writing progress at the same time. Starting
     * from the current progress lets a tap that reverses mid-way continue from where the thumb is,
     * e.g. from 0.4 back to 0 over the full 200 ms.
     */
    private void animateTo(boolean on) {
        if(animator != null) {
            animator.cancel();
        }
        PropertyValuesHolder holder = on
                ? PropertyValuesHolder.ofFloat("boundX", progress, 1)
                : PropertyValuesHolder.ofFloat("boundX", progress, 0);
        animator = ValueAnimator.ofPropertyValuesHolder(holder);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue("boundX");
                invalidate();
            }
        });
        animator.start();

    }

    /**
     * Unlike setChecked, this leaves the view's selected state unchanged.
     */
    private void toggle() {
        checked = !checked;
        animateTo(checked);
    }

    /**
     * False until ColorManager has loaded; after that, true only if skin attributes exist and have
     * skinning enabled.
     */
    public boolean isSkinActive() {
        ColorManager manager = ColorManager.getInstance();
        if (!manager.isLoaded()) {
            return false;
        }
        return skinAttributes != null && skinAttributes.isSkinEnabled();
    }

    @Override
    public void refreshColors() {
        if (isSkinActive()) {
            ColorManager manager = ColorManager.getInstance();
            int skinOnColor = manager.getSwitchCheckColor(1);
            // 返回值为 1 时使用默认的开启颜色
            final int activeColor = skinOnColor == 1 ? onColor : skinOnColor;
            // Redraws only when the resolved color changes; the non-skin branch assigns onColor
            // without calling invalidate.
            if (activeColor != currentColor) {
                currentColor = activeColor;
                invalidate();
            }
        } else {
            currentColor = onColor;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow pairs the listener with the
        // attached period, and the immediate refresh picks up colors that changed while the view
        // was detached.
        ColorManager.getInstance().addListener(this);
        refreshColors();
    }

    @Override
    protected void onDetachedFromWindow() {
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingRight = getPaddingRight();
        float paddingBottom = getPaddingBottom();
        float w = getWidth();
        float h = getHeight();
        // All later coordinates are relative to the padded content box.
        canvas.translate(paddingLeft, paddingTop);
        float usableWidth = w - paddingLeft - paddingRight;
        float usableHeight = h - paddingTop - paddingBottom;
        float radius = usableHeight / 2;

        paint.setStyle(Paint.Style.FILL);
        // Split point between the on and off colors, e.g. usable width 100 and progress 0.3 give
        // 30.
        final float thumbRevealX = usableWidth * progress;
        trackRect.set(0, 0, usableWidth, usableHeight);

        paint.setColor(currentColor);
        canvas.save();
        // Clipping the same rounded rect on each side of the split lets one shape supply both
        // colors while keeping its rounded ends.
        canvas.clipRect(0f, 0f, thumbRevealX, usableHeight);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        canvas.restore();

        paint.setColor(offColor);
        canvas.save();
        canvas.clipRect(thumbRevealX, 0f, usableWidth, usableHeight);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        canvas.restore();

        paint.setColor(thumbColor);
        // The drawn radius is inset from the track edge on each side, e.g. usable height 50 and
        // inset 3 give 22, while the center still uses the field thumbRadius.
        float thumbRadius = (usableHeight - (thumbInset * 2)) / 2;
        // The center X runs from thumbRadius at progress 0 to maxTravel at 1; width 100, height 50
        // and no padding give 25 to 75. Y is the track's vertical center.
        canvas.drawCircle(progress * (maxTravel - this.thumbRadius) + this.thumbRadius, radius, thumbRadius, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        thumbRadius = (float) (height - paddingTop - paddingBottom) / 2;
        maxTravel = width - paddingLeft - paddingRight - thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a measured size first, and the call below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureDimension(switchWidth, widthMeasureSpec),
                measureDimension(switchHeight, heightMeasureSpec));
    }

    /**
     * Jumps straight to the end state with no animation, cancelling any running animator so it
     * cannot overwrite progress afterwards.
     */
    public void setChecked(boolean checked) {
        if(animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        setSelected(checked);
        if(checked) {
            progress = 1;
        } else {
            progress = 0;
        }
        invalidate();
    }

    public interface OnCheckedChangeListener {

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {

    }

    /**
     * Only changes the flag that isSkinActive reads, so the color follows on the next
     * refreshColors.
     */
    public void setSupportSkin(boolean isSupportSkin) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(isSupportSkin);
        }
    }
}
