/*
 * Draws a filled speech-bubble background behind FrameLayout children: a rounded rectangle with a
 * triangular arrow on one side. Styling comes from XML attributes read once in the constructor.
 * updatePath turns them and the view size into bodyPath and arrowPath; it runs on every size
 * change and on every invalidate or postInvalidate, and onDraw only fills the two paths.
 * updatePadding insets the children to clear the arrow and the body margin. Setters only store
 * values, so a caller must invalidate afterwards to see the change, and must call updatePadding
 * after changing arrowHeight or layoutPadding.
 */
package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkui.R;

import com.alibaba.android.dingtalkui.utils.DensityUtil;

public class DtToolTipLayout extends FrameLayout {

    /**
     * Distance in pixels from the body edge to the arrow tip. It is also added to the padding on
     * the arrow's side.
     */
    private int arrowHeight;
    /**
     * Pixel offset of the arrow's start along its edge, measured from the view's top (left and
     * right arrows) or left (top and bottom arrows), before clamping.
     */
    private int arrowPosition;
    /**
     * Length of the arrow's base along the edge. The tip sits at half this value.
     */
    private int arrowWidth;
    private int layoutColor;
    /**
     * Gap between the view bounds and the drawn body. The children get twice this as padding.
     */
    private int layoutPadding;
    private int layoutRadius;
    // Side the arrow points to: 1 = left, 2 = top, 3 = right, 4 = bottom
    private int orientation;
    private Paint bodyPaint;
    private Path bodyPath;
    private Paint arrowPaint;
    private Path arrowPath;
    private int shadowColor;
    private int shadowRadius;
    private int shadowX;
    private int shadowY;
    /**
     * Last size reported by onSizeChanged. Together with the values above it fixes the content
     * rectangle.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Body rectangle, shrunk by layoutPadding on all sides and by arrowHeight on the arrow's side.
     */
    private int contentLeft;
    private int contentTop;
    private int contentRight;
    private int contentBottom;

    public DtToolTipLayout(Context context) {
        this(context, null);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default, and without this line neither path would be painted.
        setWillNotDraw(false);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DtToolTipLayout, defStyleAttr, 0);
        // readAttributes also recycles the array.
        readAttributes(a);

        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPath = new Path();

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPath = new Path();

        updatePadding();
    }

    private void readAttributes(TypedArray array) {
        // An absent or unrecognised orientation defaults to 4, a bottom arrow. Any other value
        // draws only the closed empty body path.
        orientation = array.getInt(R.styleable.DtToolTipLayout_orientation, 4);
        arrowPosition = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_arrowPosition, 0);
        arrowWidth = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_arrowWidth, DensityUtil.dp2px(getContext(), 12));
        arrowHeight = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_arrowHeight, DensityUtil.dp2px(getContext(), 6));
        shadowRadius = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_shadowRadius, DensityUtil.dp2px(getContext(), 3));
        shadowX = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_shadowX, DensityUtil.dp2px(getContext(), 1));
        shadowY = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_shadowY, DensityUtil.dp2px(getContext(), 1));
        layoutRadius = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_layoutRadius, DensityUtil.dp2px(getContext(), 3));
        layoutPadding = array.getDimensionPixelOffset(R.styleable.DtToolTipLayout_layoutPadding, DensityUtil.dp2px(getContext(), 0));
        shadowColor = array.getColor(R.styleable.DtToolTipLayout_shadowColor, ContextCompat.getColor(getContext(), R.color.ui_common_theme_bg_color_alpha_20));
        layoutColor = array.getColor(R.styleable.DtToolTipLayout_solidColor, ContextCompat.getColor(getContext(), R.color.ui_common_blue1_color));
        array.recycle();
    }

    /**
     * Rebuilds both paths from the current fields. It reads viewWidth and viewHeight, so before
     * the first onSizeChanged contentRight and contentBottom come out negative.
     */
    private void updatePath() {
        // The corner effect rounds only path vertices, so the arrow's base corners merge smoothly
        // while the separate arrow path stays sharp.
        bodyPaint.setPathEffect(new CornerPathEffect(layoutRadius));
        // Only the body casts a shadow. arrowPaint has no shadow layer.
        bodyPaint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);

        // Example: layoutPadding 4, arrowHeight 6, orientation 4, size 100x50 gives the content
        // rectangle (4,4)-(96,40).
        contentLeft = layoutPadding + (orientation == 1 ? arrowHeight : 0);
        contentTop = layoutPadding + (orientation == 2 ? arrowHeight : 0);
        contentRight = viewWidth - layoutPadding - (orientation == 3 ? arrowHeight : 0);
        contentBottom = viewHeight - layoutPadding - (orientation == 4 ? arrowHeight : 0);

        bodyPaint.setColor(layoutColor);
        arrowPaint.setColor(layoutColor);

        bodyPath.reset();
        arrowPath.reset();

        // Clamp the arrow start inside the content bounds, separately for each axis
        int y1 = arrowPosition;
        if (arrowPosition + arrowWidth > contentBottom) {
            y1 = contentBottom - arrowWidth;
        }
        if (y1 <= layoutPadding) {
            y1 = layoutPadding;
        }

        int x1 = arrowPosition;
        if (arrowPosition + arrowWidth > contentRight) {
            x1 = contentRight - arrowWidth;
        }
        if (x1 <= layoutPadding) {
            x1 = layoutPadding;
        }

        switch (orientation) {
            case 1: // left
                // The arrow path is left open. Filling closes it along the body edge, so it forms
                // a triangle with its tip arrowHeight outside the body.
                arrowPath.moveTo(contentLeft, y1);
                arrowPath.rLineTo(-arrowHeight, arrowWidth / 2);
                arrowPath.rLineTo(arrowHeight, arrowWidth / 2);
                // The body outline starts just past the arrow's base on the same edge, so all four
                // rectangle corners are inner vertices that CornerPathEffect rounds. close() then
                // runs back along the edge through the arrow gap.
                bodyPath.moveTo(contentLeft, y1 + arrowWidth);
                bodyPath.lineTo(contentLeft, contentBottom);
                bodyPath.lineTo(contentRight, contentBottom);
                bodyPath.lineTo(contentRight, contentTop);
                bodyPath.lineTo(contentLeft, contentTop);
                break;
            case 2: // top
                arrowPath.moveTo(x1, contentTop);
                arrowPath.rLineTo(arrowWidth / 2, -arrowHeight);
                arrowPath.rLineTo(arrowWidth / 2, arrowHeight);
                bodyPath.moveTo(x1 + arrowWidth, contentTop);
                bodyPath.lineTo(contentRight, contentTop);
                bodyPath.lineTo(contentRight, contentBottom);
                bodyPath.lineTo(contentLeft, contentBottom);
                bodyPath.lineTo(contentLeft, contentTop);
                break;
            case 3: // right
                arrowPath.moveTo(contentRight, y1);
                arrowPath.rLineTo(arrowHeight, arrowWidth / 2);
                arrowPath.rLineTo(-arrowHeight, arrowWidth / 2);
                bodyPath.moveTo(contentRight, y1 + arrowWidth);
                bodyPath.lineTo(contentRight, contentBottom);
                bodyPath.lineTo(contentLeft, contentBottom);
                bodyPath.lineTo(contentLeft, contentTop);
                bodyPath.lineTo(contentRight, contentTop);
                break;
            case 4: // bottom
                arrowPath.moveTo(x1, contentBottom);
                arrowPath.rLineTo(arrowWidth / 2, arrowHeight);
                arrowPath.rLineTo(arrowWidth / 2, -arrowHeight);
                bodyPath.moveTo(x1 + arrowWidth, contentBottom);
                bodyPath.lineTo(contentRight, contentBottom);
                bodyPath.lineTo(contentRight, contentTop);
                bodyPath.lineTo(contentLeft, contentTop);
                bodyPath.lineTo(contentLeft, contentBottom);
                break;
            default:
                break;
        }
        bodyPath.close();
    }

    /**
     * Children get twice layoutPadding on every side plus arrowHeight on the arrow's side.
     * Example: layoutPadding 4, arrowHeight 6 and a bottom arrow give padding 8,8,8,14. Other
     * orientation values leave the padding unchanged.
     */
    public void updatePadding() {
        int padding = layoutPadding * 2;
        switch (orientation) {
            case 1: // left
                setPadding(padding + arrowHeight, padding, padding, padding);
                break;
            case 2: // top
                setPadding(padding, padding + arrowHeight, padding, padding);
                break;
            case 3: // right
                setPadding(padding, padding, padding + arrowHeight, padding);
                break;
            case 4: // bottom
                setPadding(padding, padding, padding, padding + arrowHeight);
                break;
        }
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    public int getArrowPosition() {
        return arrowPosition;
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public int getLayoutColor() {
        return layoutColor;
    }

    public int getLayoutPadding() {
        return layoutPadding;
    }

    public int getLayoutRadius() {
        return layoutRadius;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Returns the live paint. updatePath overwrites its color, path effect and shadow on each
     * rebuild.
     */
    public Paint getPaint() {
        return bodyPaint;
    }

    public Path getPath() {
        return bodyPath;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowX() {
        return shadowX;
    }

    public int getShadowY() {
        return shadowY;
    }

    /**
     * Rebuilding here makes any setter's change visible on the next draw without a separate
     * refresh call.
     */
    @Override
    public void invalidate() {
        updatePath();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(bodyPath, bodyPaint);
        canvas.drawPath(arrowPath, arrowPaint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            arrowPosition = bundle.getInt("mArrowPosition");
            arrowWidth = bundle.getInt("mArrowWidth");
            arrowHeight = bundle.getInt("mArrowHeight");
            shadowColor = bundle.getInt("mShadowColor");
            shadowRadius = bundle.getInt("mShadowRadius");
            shadowX = bundle.getInt("mShadowX");
            shadowY = bundle.getInt("mShadowY");
            layoutRadius = bundle.getInt("mLayoutRadius");
            viewWidth = bundle.getInt("mWidth");
            viewHeight = bundle.getInt("mHeight");
            contentLeft = bundle.getInt("mLeft");
            contentTop = bundle.getInt("mTop");
            contentRight = bundle.getInt("mRight");
            contentBottom = bundle.getInt("mBottom");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable instanceState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", instanceState);
        bundle.putInt("mArrowPosition", arrowPosition);
        bundle.putInt("mArrowWidth", arrowWidth);
        bundle.putInt("mArrowHeight", arrowHeight);
        bundle.putInt("mShadowColor", shadowColor);
        bundle.putInt("mShadowRadius", shadowRadius);
        bundle.putInt("mShadowX", shadowX);
        bundle.putInt("mShadowY", shadowY);
        bundle.putInt("mLayoutRadius", layoutRadius);
        bundle.putInt("mWidth", viewWidth);
        bundle.putInt("mHeight", viewHeight);
        bundle.putInt("mLeft", contentLeft);
        bundle.putInt("mTop", contentTop);
        bundle.putInt("mRight", contentRight);
        bundle.putInt("mBottom", contentBottom);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updatePath();
    }

    @Override
    public void postInvalidate() {
        updatePath();
        super.postInvalidate();
    }

    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
    }

    public void setLayoutColor(int layoutColor) {
        this.layoutColor = layoutColor;
    }

    public void setLayoutPadding(int layoutPadding) {
        this.layoutPadding = layoutPadding;
    }

    public void setLayoutRadius(int layoutRadius) {
        this.layoutRadius = layoutRadius;
    }

    /**
     * The only setter that reapplies padding at once, because the arrow's side decides which edge
     * gets the extra arrowHeight. The paths still wait for an invalidate.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updatePadding();
    }

    /**
     * Replaces the body paint; the next updatePath then sets its style values again. The fill
     * style set in the constructor is not applied to it.
     */
    public void setPaint(Paint paint) {
        this.bodyPaint = paint;
    }

    /**
     * Replaces the body path; updatePath resets and redraws into whatever path is set here.
     */
    public void setPath(Path path) {
        this.bodyPath = path;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
    }

    /**
     * Like the other style setters, this takes effect only at the next updatePath.
     */
    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
    }
}
