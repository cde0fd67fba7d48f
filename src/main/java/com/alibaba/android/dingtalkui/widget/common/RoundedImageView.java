/*
 * Shows an image clipped to a rounded rectangle with four separate corner radii, plus an optional
 * stroked border and an optional fill behind the image. Radii and border come from XML attributes
 * in init, or later from setRound and setBorder; both store fields that onDraw reads. Each onDraw
 * paints the loading placeholder when there is neither image nor background, rebuilds the shared
 * path from the view size, clips to it, fills it, lets ImageView draw the image, then strokes the
 * border along the same path.
 */
package com.alibaba.android.dingtalkui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.dingtalkui.R;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

@SuppressWarnings("unused")
public class RoundedImageView extends ImageView {

    /**
     * Corner radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] outerRadii = new float[8];
    private RectF roundRect = new RectF();
    private Path roundPath = new Path();
    private float strokeWidth = 0;
    private int strokeColor = 0;
    /**
     * Border stroke paint; null when the width given is zero or less, which skips the stroke in
     * onDraw.
     */
    private Paint paint;
    /**
     * Fill drawn inside the rounded path before the image; stays null until setDefaultCanvasColor
     * is called.
     */
    private Paint userPaint;
    private Drawable mLoadingImage = null;
    private Paint mBgPaint;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = 0;
        float border = 0;
        int borderColor = 0xffffffff;
        if (attrs != null) {
            TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            TypedArray avatars = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
            // A failure while reading is printed and skipped: values read before it are kept, the
            // rest stay at zero radius, zero border and white.
            try {
                topLeftRadius = values.getDimension(R.styleable.RoundedImageView_topLeft, 0);
                topRightRadius = values.getDimension(R.styleable.RoundedImageView_topRight, 0);
                int loadResId = values.getResourceId(R.styleable.RoundedImageView_loadingImage, 0);
                if (loadResId > 0) {
                    mLoadingImage = ContextUtils.getDrawable(loadResId);
                }
                bottomLeftRadius = values.getDimension(R.styleable.RoundedImageView_bottomLeft, 0);
                bottomRightRadius = values.getDimension(R.styleable.RoundedImageView_bottomRight, 0);

                border = avatars.getDimension(R.styleable.AvatarImageView_borderWidth, 0);
                borderColor = avatars.getColor(R.styleable.AvatarImageView_borderColor, 0xffffffff);
            } catch (Throwable pE) {
                pE.printStackTrace();
            }
            // Both arrays are recycled after the try, whether or not reading failed.
            values.recycle();
            avatars.recycle();
        }
        applyRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        applyBorder(border, borderColor);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(ContextUtils.getColor(R.color.ui_common_bg_color));
        mBgPaint.setStyle(Paint.Style.FILL);
        invalidate();
    }

    private void applyBorder(float width, int color) {
        if (width <= 0) {
            paint = null;
            return;
        }
        this.strokeWidth = width;
        this.strokeColor = color;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    private void applyRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        outerRadii[0] = outerRadii[1] = topLeftRadius;
        outerRadii[2] = outerRadii[3] = topRightRadius;
        // Bottom-right goes into slots 4-5 before bottom-left in 6-7, unlike the parameter order.
        outerRadii[4] = outerRadii[5] = bottomRightRadius;
        outerRadii[6] = outerRadii[7] = bottomLeftRadius;
    }

    public void setBorder(float width, int color) {
        applyBorder(width, color);
        invalidate();
    }

    public void setDefaultCanvasColor(int bg) {
        // The fill paint is created once and reused; the new color shows from the next onDraw.
        if (userPaint == null) {
            userPaint = new Paint();
            userPaint.setStyle(Paint.Style.FILL);
        }
        userPaint.setColor(bg);
    }

    public void setRound(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        applyRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        invalidate();
    }

    private void drawLoadingPlaceholder(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable drawable = super.getDrawable();
        Drawable background = super.getBackground();
        if (drawable == null && background == null && mLoadingImage != null) {
            canvas.save();
            canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
            canvas.restore();
            int iw = mLoadingImage.getIntrinsicWidth();
            int ih = mLoadingImage.getIntrinsicHeight();
            // Only an icon larger than the view is shrunk, keeping its aspect ratio: a 200x100
            // icon in a 100x100 view gets scale 0.5, becomes 100x50 and is placed at left 0, top
            // 25.
            if (iw > getWidth() || ih > getHeight()) {
                float scale = Math
                    .min(getWidth() / (float)iw, getHeight() / (float)ih);
                iw *= scale;
                ih *= scale;
            }
            int left = Math.max(0, (getWidth() - iw) / 2);
            int top = Math.max(0, (getHeight() - ih) / 2);
            mLoadingImage.setBounds(left, top, left + iw, top + ih);
            mLoadingImage.draw(canvas);
        }
    }

    /**
     * Returns the live path that onDraw resets and rebuilds each frame.
     */
    protected Path getRoundPath() {
        return roundPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The placeholder is painted before the clip is set, so the rounded corners don't trim it.
        drawLoadingPlaceholder(canvas);
        roundPath.reset();
        int width = getWidth();
        int height = getHeight();
        roundRect.set(0, 0, width, height);
        roundPath.addRoundRect(roundRect, outerRadii, Path.Direction.CW);
        try {
            // The clip stays in effect for the fill, the image and the border below.
            canvas.clipPath(roundPath);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        if (userPaint != null) {
            canvas.drawPath(roundPath, userPaint);
        }
        super.onDraw(canvas);
        try {
            // The stroke is centered on the clip path, so only its inner half shows: a 4px border
            // appears 2px wide.
            if (strokeWidth > 0 && paint != null) {
                canvas.drawPath(roundPath, paint);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

}
