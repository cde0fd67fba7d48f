/*
 * Wraps a content view in an inflated container and places a DtRedView badge on it, either on the
 * content's top-right corner (position 0) or to its right (position 1). The position comes from
 * the XML attribute or from setPosition. onMeasure lets FrameLayout measure the children first,
 * then grows this view by the same offsets that onLayout later uses to place the badge and shift
 * the content. The offset depends on the badge type (dot or text) and on whether the content is at
 * least layoutSize wide. Both passes stop early when the badge is GONE, which leaves plain
 * FrameLayout sizing and placement.
 */
package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkui.R;

public class DtAdsViewLayout extends FrameLayout {
    private View contentView;
    private FrameLayout contentContainer;
    private DtRedView redView;
    private Context context;
    /**
     * Width threshold: content at least this wide uses the big margins, narrower content uses the
     * small ones.
     */
    private float layoutSize;
    private float bigTextMargin;
    private float smallTextMargin;
    private float bigPointMargin;
    private float smallPointMargin;
    private float marginLeft;
    /**
     * 0 puts the badge on the corner, 1 puts it beside the content; other values keep
     * FrameLayout's own layout plus the spec size.
     */
    private int position;

    public DtAdsViewLayout(Context context) {
        this(context, null);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout._ui_ads_view_layout, this, true);
        contentContainer = findViewById(R.id.add_view);
        redView = findViewById(R.id.red_bubble);
    }

    /**
     * Position 0 changes the height; position 1 keeps the height FrameLayout measured; other
     * positions keep the spec size. The added height equals how far onLayout pushes the content down.
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (position == 0) {
            int contentWidth = contentContainer.getMeasuredWidth();
            // 1: red view with text
            if (redView.getType() == 1) {
                // Example for a large content with a text badge: content 40x40, layoutSize 30,
                // bigTextMargin 6 gives height 46 before padding. For a small one, content 20 high
                // with a badge 16 high and smallTextMargin 4 gives 20 + 12 = 32, matching the
                // contentTop of 12 in onLayout.
                if (contentWidth >= layoutSize) {
                    height = (int) (contentContainer.getMeasuredHeight() + bigTextMargin);
                } else {
                    height = (int) (contentContainer.getMeasuredHeight() + (redView.getMeasuredHeight() - smallTextMargin));
                }
            } else {
                if (contentWidth >= layoutSize) {
                    height = (int) (contentContainer.getMeasuredHeight() + bigPointMargin);
                } else {
                    height = (int) (contentContainer.getMeasuredHeight() + (redView.getMeasuredHeight() - smallPointMargin));
                }
            }

            height = height + getPaddingTop() + getPaddingBottom();
        } else if (position == 1) {
            // Reads the height that super.onMeasure just stored, because this runs after it in
            // onMeasure.
            height = getMeasuredHeight();
        }

        return height;
    }

    /**
     * Mirrors measureHeight. In position 0 the right edge of the badge in onLayout lands exactly
     * at the returned width: for example, with content 40, badge 18 and bigTextMargin 6, redLeft
     * is 40 - 12 = 28, so the badge ends at 46.
     */
    private int measureWidth(int widthMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (position == 0) {
            int contentWidth = contentContainer.getMeasuredWidth();
            // 1: red view with text
            if (redView.getType() == 1) {
                if (contentWidth >= layoutSize) {
                    width = (int) (contentContainer.getMeasuredWidth() + bigTextMargin);
                } else {
                    width = (int) (contentContainer.getMeasuredWidth() + (redView.getMeasuredWidth() - smallTextMargin));
                }
            } else {
                if (contentWidth >= layoutSize) {
                    width = (int) (contentContainer.getMeasuredWidth() + bigPointMargin);
                } else {
                    width = (int) (contentContainer.getMeasuredWidth() + (redView.getMeasuredWidth() - smallPointMargin));
                }
            }

            width = width + getPaddingLeft() + getPaddingRight();
        } else if (position == 1) {
            // Content, the gap marginLeft, then the badge, matching redLeft = content width +
            // marginLeft in onLayout.
            width = contentContainer.getMeasuredWidth() + (int) marginLeft + redView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        }

        return width;
    }

    /**
     * A non-null view replaces every child of the container. Null is stored but leaves the
     * container as it is, so getContentView then falls back to the container's first child.
     * Returns this for chaining.
     */
    public DtAdsViewLayout setContentView(View contentView) {
        this.contentView = contentView;
        if (this.contentView != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(this.contentView);
        }
        return this;
    }

    public void hideRedView() {
        redView.setVisibility(View.GONE);
    }

    public void showRedView() {
        redView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null only when no view was set and the container has no children.
     */
    public View getContentView() {
        if (contentView != null) {
            return contentView;
        } else if (contentContainer.getChildCount() > 0) {
            return contentContainer.getChildAt(0);
        }

        return null;
    }

    public DtRedView getRedView() {
        return redView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; those positions stand when the badge is GONE and
        // are overridden below otherwise.
        super.onLayout(changed, left, top, right, bottom);
        if (redView.getVisibility() == View.GONE) {
            return;
        }

        int redLeft;
        int redTop;
        int contentLeft;
        int contentTop;
        // Coordinates below are relative to this layout's top-left corner.
        if (position == 1) {
            // red view to the right of the content, vertically centered
            contentLeft = 0;
            contentTop = 0;
            redTop = (int) (contentContainer.getMeasuredHeight() / 2f - redView.getMeasuredHeight() / 2f);
            redLeft = (int) (contentContainer.getMeasuredWidth() + marginLeft);
        } else {
            redTop = 0;
            contentLeft = 0;

            int contentWidth = contentContainer.getMeasuredWidth();
            if (redView.getType() == 1) {
                if (contentWidth >= layoutSize) {
                    // The content moves down by bigTextMargin and the badge sticks out
                    // bigTextMargin past the content's right edge, so it overlaps the top-right
                    // corner.
                    redLeft = (int) (contentContainer.getMeasuredWidth() - (redView.getMeasuredWidth() - bigTextMargin));
                    contentTop = (int) bigTextMargin;
                } else {
                    // The badge starts smallTextMargin inside the content's right edge, and the
                    // content is pushed down to leave all but smallTextMargin of the badge's
                    // height above it.
                    redLeft = (int) (contentContainer.getMeasuredWidth() - smallTextMargin);
                    contentTop = redView.getMeasuredHeight() - (int) smallTextMargin;
                }
            } else {
                if (contentWidth >= layoutSize) {
                    redLeft = (int) (contentContainer.getMeasuredWidth() - (redView.getMeasuredWidth() - bigPointMargin));
                    contentTop = (int) bigPointMargin;
                } else {
                    redLeft = (int) (contentContainer.getMeasuredWidth() - smallPointMargin);
                    contentTop = redView.getMeasuredHeight() - (int) smallPointMargin;
                }
            }
        }

        redView.layout(redLeft, redTop, redLeft + redView.getMeasuredWidth(), redTop + redView.getMeasuredHeight());
        contentContainer.layout(contentLeft, contentTop, contentLeft + contentContainer.getMeasuredWidth(), contentTop + contentContainer.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so that contentContainer and redView have measured sizes for measureWidth
        // and measureHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (redView.getVisibility() == View.GONE) {
            return;
        }
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // The computed size is set directly without being checked against the spec mode.
        setMeasuredDimension(width, height);
    }

    /**
     * requestLayout makes the new position take effect in both the measure and the layout pass.
     */
    public void setPosition(int position) {
        this.position = position;
        requestLayout();
    }

    public DtAdsViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtAdsViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Dimensions are read once here and used by both measure and layout.
        layoutSize = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_size);
        bigTextMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_big_text_margin);
        smallTextMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_small_text_margin);
        bigPointMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_big_point_margin);
        smallPointMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_small_point_margin);
        marginLeft = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_margin_left);
        // attrs is null when the one-argument constructor is used; the lookup then yields
        // defaults, so position is 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DtAdsViewLayout);
        this.position = typedArray.getInt(R.styleable.DtAdsViewLayout_position, 0);
        typedArray.recycle();
        // Inflation runs last, after position and margins are set, so the children exist before
        // the first measure.
        initView();
    }
}
