/*
 * A pull-to-refresh header that implements the library's UI callbacks and switches between two
 * visuals. While pulling, it shows a progress ring plus a logo; while refreshing, it shows a
 * four-ball image instead. Reset and prepare show the ring at zero progress and hide the balls.
 * Position changes in the prepare state drive the ring's progress. Refresh begin hides the ring
 * and logo and shows the balls. Complete hides the balls, leaving the ring and logo hidden until
 * the next reset. The ring is a private drawable that maps progress 0 to 1 onto a grow, rotate and
 * shrink arc sequence. The pulling code here only reaches the 0 to 3/7 stretch of it.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import icon.IconDrawable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * <h3>功能描述</h3>
 * 定制下拉刷新头部，该内容存在两部分内容的展示：
 * <ol>
 *     <li>以四球环绕形式展示的进度环与图标</li>
 *     <li>下拉刷新Header的文案描述内容</li>
 * </ol>
 **/
public class DtPull2RefreshHeaderWithFourBall extends LinearLayout implements PtrUIHandler {

    private ImageView ringView;
    private ProgressRingDrawable ringDrawable;
    private ImageView fourBallView;
    private ImageView logoView;
    private TextView textView;

    public DtPull2RefreshHeaderWithFourBall(Context context) {
        this(context, null);
    }

    public DtPull2RefreshHeaderWithFourBall(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dtpulltorefreshlayout_header, this);
        // 16dp of padding above and below the header content.
        setPadding(0, ContextUtils.getDimensionPixelSize(R.dimen.dp16), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp16));
        setGravity(Gravity.CENTER);

        ringView = findViewById(R.id.ptr_header_ring);
        ringDrawable = new ProgressRingDrawable();
        // Set as the background so the drawable fills the view's bounds, which draw reads through
        // getBounds.
        ringView.setBackgroundDrawable(ringDrawable);

        fourBallView = findViewById(R.id.ptr_header_four_ball);
        fourBallView.setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball);

        logoView = findViewById(R.id.ptr_header_logo);
        // The logo is an icon-font glyph taken from a string resource, tinted with the theme icon
        // colour.
        logoView.setBackgroundDrawable(new IconDrawable(ContextUtils.getString(R.string.Folder),
                ContextUtils.getColor(R.color.ui_common_theme_icon_bg_color)));
        textView = findViewById(R.id.ptr_header_text);
    }

    public View getView() {
        return this;
    }

    public void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent contentProivder) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Progress 0 draws nothing, because the first arc branch sweeps 630 × 0 degrees.
        ringDrawable.setProgress(0);
        ringView.setVisibility(VISIBLE);
        logoView.setVisibility(VISIBLE);
        fourBallView.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Prepare repeats the reset so a new pull starts from an empty ring, with the ring and
        // logo visible again after the last refresh hid them.
        onUIReset(frame);
    }

    /**
     * While loading, the spinning balls stand in for the ring and the logo.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ringView.setVisibility(GONE);
        logoView.setVisibility(GONE);
        fourBallView.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Only the balls are hidden here; the ring and logo remain gone until onUIReset.
        fourBallView.setVisibility(GONE);
    }

    /**
     * The ring follows the pull: it reaches its full 270 degree arc (progress 3/7) at the offset
     * where releasing starts a refresh.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only the prepare state moves the ring, so header movement during loading or closing
        // leaves it unchanged.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            float ratio = indicator.getRatioOfHeaderToHeightRefresh();
            // Dividing by the refresh ratio makes 1 mean the release threshold. For example, with
            // ratio 1.2 and current percent 0.6, pulled is 0.5. A ratio of zero or less counts as
            // fully pulled.
            float pulled = ratio > 0 ? indicator.getCurrentPercent() / ratio : 1f;
            // Clamped so pulling past the threshold holds the ring at 3/7 (about 0.4286), i.e. 630
            // × 3/7 = 270 degrees.
            ringDrawable.setProgress(Math.min(pulled, 1f) * 3f / 7);
        }
    }

    /**
     * Draws a stroked arc whose start angle and sweep follow a progress value; progress of 1 or
     * more draws nothing.
     */
    private static class ProgressRingDrawable extends Drawable {

        private RectF bounds = new RectF();
        private float progress;
        private Paint paint;
        private int strokeWidth;

        public ProgressRingDrawable() {

        }

        /**
         * invalidateSelf asks the host view, here the ring view whose background this is, to
         * redraw with the new progress.
         */
        void setProgress(float progress) {
            this.progress = progress;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // The paint and stroke width are created on the first draw and reused afterwards.
            if (paint == null) {
                paint = new Paint();
                paint.setColor(ContextUtils.getColor(R.color.ui_common_level2_icon_bg_color));
                paint.setStyle(Paint.Style.STROKE);
                strokeWidth = ContextUtils.getDimensionPixelSize(R.dimen.dp6);
                paint.setStrokeWidth(strokeWidth);
            }
            // Insets the drawing rectangle by half the stroke on every side so the stroke stays
            // inside the bounds; for example, an 18px stroke gives a 9px inset.
            bounds.set(getBounds());
            bounds.left = bounds.left + strokeWidth / 2;
            bounds.top = bounds.top + strokeWidth / 2;
            bounds.right = bounds.right - strokeWidth / 2;
            bounds.bottom = bounds.bottom - strokeWidth / 2;

            // 进度0到1对应630度
            if (progress < 3f / 7) {
                //从90度开始画，进度为3/7时弧长达到270度
                canvas.drawArc(bounds, 90,
                        630 * progress, false, paint);
            } else if (progress < 4f / 7) {
                //保持270度弧长整体旋转
                canvas.drawArc(bounds, 90 + 630 * progress - 270, 270,
                        false, paint);
            } else if (progress < 1f) {
                //终点固定，起点继续前进，弧长逐渐缩短至0
                canvas.drawArc(bounds, 90 + 630 * progress - 270, 360 - (630 * progress - 270),
                        false, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override
        public boolean isStateful() {
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            return true;
        }
    }
}
