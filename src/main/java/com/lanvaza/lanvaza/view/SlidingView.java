/*
 * Builds a two-sided sliding drawer on a RelativeLayout, with a left panel and a right panel
 * behind a center view. A panel is uncovered by changing the center view's horizontal scroll
 * offset: a negative scrollX uncovers the left panel and a positive one the right panel.
 * onInterceptTouchEvent decides when a horizontal gesture becomes a drag, and onTouchEvent moves
 * the offset with the finger. On release, onTouchEvent picks an end position from the fling speed
 * or the half-width rule and hands it to the Scroller, which computeScroll applies frame by frame.
 * showLeftView and showRightView open or close a panel by code, narrowing the allowed sliding
 * sides while it is open and restoring them on close; views must be added left, right, then
 * center, and the Context must be an Activity.
 */
package com.lanvaza.lanvaza.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * <p/>
 * 该类为双向侧滑控件，左侧和右侧可同时使用
 * 基本使用步骤如下：
 * 1、初始化该控件
 * 2、add中心View、左侧View和右侧View
 * 3、设置左侧View和右侧View的显示区域，并设置左侧和右侧的View是否可以被侧滑出来 setCanSliding
 * <p/>
 * 本类实现原理：使用Scroller来对View中的Canvas进行Scroll偏移，来实现侧滑的效果
 * 另外为了使主界面View能够跟随手指，对onTouch事件进行监听时，使用了VelocityTracker来监听，并且配置getXVelocity来做一些特殊动作的控制
 * <p/>
 */
public class SlidingView extends RelativeLayout {

    /**
     * Duration in milliseconds passed to each Scroller animation and to the delayed reveal of the
     * right panel in showLeftView.
     */
    private final int SCROLL_DURATION = 350;
    /**
     * Compared with getXVelocity after computeCurrentVelocity(100), so it is in pixels per 100 ms:
     * 15 means 150 px per second.
     */
    private final int VELOCITY = 15;

    private View mMenuView;        // Left side bar
    private View mDetailView;    // Right side bar
    private View mSlidingView;    //center view

    /**
     * Runs the settle and toggle animations; computeScroll copies its current position onto the
     * center view's scroll.
     */
    private Scroller mScroller;
    /**
     * Obtained on the first onTouchEvent and fed each event that reaches that method; read only on
     * up or cancel for the horizontal fling speed.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Reset on each down; the intercept measures slop from it, and once a drag starts each move
     * advances it, so drag deltas are per event rather than from the down point.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * True while the current gesture is a horizontal drag; cleared on each intercepted down and
     * set in the intercept move branch, and onTouchEvent only scrolls or settles while it is true.
     */
    private boolean mIsBeingDragged = true;

    /**
     * Platform touch slop plus 10 px; a horizontal move must exceed it before a drag starts.
     */
    private int mTouchSlop;

    private int screenWidth;
    private int screenHeight;
    private Context mContext;

    /**
     * Copies of canSlideLeft and canSlideRight taken when showLeftView or showRightView opens a
     * panel, written back when that panel closes.
     */
    private boolean tCanSlideLeft = true;
    private boolean tCanSlideRight = false;
    /**
     * Set when a panel was opened by code, so that each close path knows to restore the saved
     * sliding flags.
     */
    private boolean hasClickLeft = false;
    private boolean hasClickRight = false;
    /**
     * False until the first showLeftView call, which runs the center view's entrance animation
     * instead of toggling the left panel.
     */
    private boolean isShowSlidingView = false;

    /**
     * 侧滑View占据屏幕的比例，默认0.8
     */
    private float mDisplayOfView = 0.8f;

    private boolean isSidebarShow = false;

    /**
     * Which sides may be slid open; on down they also pick which panel is made visible.
     */
    private boolean canSlideLeft = true;
    private boolean canSlideRight = false;

    /**
     * Whether a panel is treated as open; an up or a vertical move in the toggle area then closes
     * it.
     */
    private boolean isShowLeft = false;
    private boolean isShowRight = false;
    /**
     * Set by a vertical move in the isLeftAllowTouch or isRightAllowTouch area; until the next
     * down every event is intercepted and passed to the toggle logic.
     */
    private boolean isUnableTouch = false;


    public SlidingView(Context context) {
        super(context);
        init(context);
    }

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // The context is cast to Activity below to reach the window manager; any other context
        // throws ClassCastException there.
        mContext = context;
        mScroller = new Scroller(getContext());

        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Example: a scaled slop of 24 px gives mTouchSlop 34, and the vertical check in
        // onInterceptTouchEvent then uses 14.
        touchSlop += 10;
        mTouchSlop = touchSlop;

        // get screen size
        WindowManager w = ((Activity) mContext).getWindow().getWindowManager();
        Display d = w.getDefaultDisplay();
        // The screen width is the distance of the center view's entrance animation in
        // showLeftView.
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
    }

    /**
     * 初始化view
     *
     * @param mLeftView
     * @param mCenterView
     * @param mRightView
     */
    public void addViews(View mLeftView, View mCenterView, View mRightView) {
        // The right view must be set before the center view, because setCenterView calls
        // setVisibility on mDetailView, which is null until setRightView runs; the center view,
        // added last, is drawn above both panels.
        setLeftView(mLeftView);
        setRightView(mRightView);
        setCenterView(mCenterView);
    }

    /**
     * 设置左侧view
     *
     * @param view
     */
    public void setLeftView(View view) {
        // The panel is full height and as wide as its content; its width times mDisplayOfView is
        // how far the center view scrolls to show it.
        RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(view, behindParams);
        mMenuView = view;
    }

    /**
     * 设置右侧view
     *
     * @param view
     */
    public void setRightView(View view) {
        RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 靠右侧对齐
        behindParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(view, behindParams);
        mDetailView = view;
    }

    /**
     * 设置中间的view
     *
     * @param view
     */
    public void setCenterView(View view) {
        RelativeLayout.LayoutParams aboveParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(view, aboveParams);
        mSlidingView = view;
        // The center view stays hidden until the first showLeftView call; the right panel is
        // hidden too until that entrance animation ends.
        mSlidingView.setVisibility(View.GONE);
        mDetailView.setVisibility(View.GONE);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolls this layout itself and schedules a redraw; the panel animations scroll the
        // center view instead.
        super.scrollTo(x, y);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Returning early stops redraws once no animation runs; the invalidate below keeps frames
        // coming, so computeScroll runs again each frame until the Scroller finishes.
        if (mScroller.isFinished()) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int oldX = mSlidingView.getScrollX();
            int oldY = mSlidingView.getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            if (oldX != x || oldY != y) {
                if (mSlidingView != null) {
                    mSlidingView.scrollTo(x, y);
                }
            }
            invalidate();
        }
    }

    /**
     * 设置左侧和右侧是否可侧滑出
     *
     * @param left  左侧
     * @param right 右侧
     */
    public void setCanSliding(boolean left, boolean right) {
        // Also called internally to limit sliding to one side while a panel opened by code is
        // open, and to restore the saved flags afterwards.
        canSlideLeft = left;
        canSlideRight = right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        float x = ev.getX();
        float y = ev.getY();

        // Always take care of the touch gesture being complete,
        // and of gestures already marked as unable to touch.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                || (action != MotionEvent.ACTION_DOWN && isUnableTouch)) {
            // An up with a panel open and x in its toggle area, or any later event after
            // isUnableTouch was set, is claimed here. It is passed to showLeftView or
            // showRightView, which close a fully open panel; the method returns true only when the
            // toggle was called.
            boolean intercept = false;
            if (isShowLeft) {
                intercept = isLeftAllowTouch(x);
                if (intercept) {
                    showLeftView();
                }
            } else if (isShowRight) {
                intercept = isRightAllowTouch(x);
                if (intercept) {
                    showRightView();
                }
            }
            return intercept;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                /**
                 * Locally do absolute value. mLastMotionX is set to the x value
                 * of the down event.
                 */
                final float xDiff = Math.abs(x - mLastMotionX);
                float yDiff = Math.abs(y - mLastMotionY);
                /**
                 * Only do scroll detection when we are not in the middle of a gesture.
                 */
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    float dx = x - mLastMotionX;        //if >0, slideRight, else slideLeft
                    // With left sliding on, an open or partly open left panel (scrollX below 0)
                    // can be dragged either way, while a closed one only starts a drag on a
                    // rightward move. The right side mirrors this and is checked only when left
                    // sliding is off.
                    if (canSlideLeft) {
                        float oldScrollX = mSlidingView.getScrollX();
                        if (oldScrollX < 0.f) { //com out from left, allow to slide to right
                            mIsBeingDragged = true;
                            mLastMotionX = x;
                            break;
                        }
                        if (dx > 0.f) {
                            mIsBeingDragged = true;
                            mLastMotionX = x;
                        }
                    } else if (canSlideRight) {
                        float oldScrollX = mSlidingView.getScrollX();
                        if (oldScrollX > 0.f) {
                            mIsBeingDragged = true;
                            mLastMotionX = x;
                            break;
                        }
                        if (dx < 0.f) {
                            mIsBeingDragged = true;
                            mLastMotionX = x;
                        }
                    }
                } else if (yDiff > mTouchSlop - 20 && yDiff > xDiff) {
                    // A mostly vertical move past mTouchSlop - 20 with a panel open marks the
                    // gesture when x lies in the toggle area; the event is then intercepted.
                    if (isShowLeft) {
                        if (isLeftAllowTouch(x)) {
                            isUnableTouch = true;
                        }
                    } else if (isShowRight) {
                        if (isRightAllowTouch(x)) {
                            isUnableTouch = true;
                        }
                    }
                    return isUnableTouch;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
            /*
             * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
             */
                mLastMotionX = x;
                mLastMotionY = y;

                // Each new gesture starts undecided; the move branch sets the drag flag again.
                mIsBeingDragged = false;
                isUnableTouch = false;

                // If both flags are true, the right-hand block runs second, so the right panel
                // ends up visible and the left one hidden.
                if (canSlideLeft) {
                    mMenuView.setVisibility(View.VISIBLE);
                    mDetailView.setVisibility(View.GONE);
                }
                if (canSlideRight) {
                    mMenuView.setVisibility(View.GONE);
                    mDetailView.setVisibility(View.VISIBLE);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:

                break;
        }

        /**
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event reaching this method is added, so the speed read at up covers the whole
        // gesture handled here.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
            /*
             * If being flinged and user touches, stop the fling. isFinished
             * will be false if being flinged.
             */
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

            /*
             * Remember where the motion event started
             */
                mLastMotionX = x;
                mLastMotionY = y;

                // Returning false from a down means this view gets no more events from that
                // gesture. Example: with a 300 px left panel, the open scrollX is -240, and downs
                // at x below 240 are not handled here.
                if (mSlidingView.getScrollX() == -getMenuViewWidth()) {
                    if (mLastMotionX < getMenuViewWidth())
                        return false;
                }

                // With the right panel fully open, downs over the visible right panel are refused
                // the same way.
                if (mSlidingView.getScrollX() == getDetailViewWidth()) {
                    if (mLastMotionX > getWidth() - getDetailViewWidth())
                        return false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged) {
                    //scroll the view
                    float deltaX = mLastMotionX - x;

                    mLastMotionX = x;

                    float oldScrollX = mSlidingView.getScrollX();
                    // A finger moving right gives a negative deltaX, which lowers scrollX toward
                    // the left panel.
                    float scrollX = oldScrollX + deltaX;

                    // The first clamp keeps the offset on the enabled side: with left sliding it
                    // stays at or below 0, and with right sliding at or above 0.
                    if (canSlideLeft && scrollX > 0.f) {
                        scrollX = 0;
                    }
                    if (canSlideRight && scrollX < 0.f) {

                        scrollX = 0;
                    }
                    // The range limit only applies while moving further into an already open side.
                    // Example: for a 300 px panel the bound is -240, and at -200 a 60 px rightward
                    // move gives -260, clamped to -240.
                    if (deltaX < 0 && oldScrollX < 0) { // left view
                        final float leftBound = -getMenuViewWidth();
                        final float rightBound = 0;
                        if (scrollX > rightBound) {
                            scrollX = rightBound;
                        } else if (scrollX < leftBound) {
                            scrollX = leftBound;
                        }
                    } else if (deltaX > 0 && oldScrollX > 0) { // right view
                        final float rightBound = getDetailViewWidth();
                        final float leftBound = 0;
                        if (scrollX < leftBound) {
                            scrollX = leftBound;
                        } else if (scrollX > rightBound) {
                            scrollX = rightBound;
                        }
                    }

                    if (mSlidingView != null) {
                        mSlidingView.scrollTo((int) scrollX, mSlidingView.getScrollY());
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Units of 100 give pixels per 100 ms, the same scale as VELOCITY.
                    velocityTracker.computeCurrentVelocity(100);
                    float initialVelocity = velocityTracker.getXVelocity();

                    int dx = 0;
                    int oldScrollX = mSlidingView.getScrollX();
                    // Left settle: a fast rightward fling opens, a fast leftward fling closes, and
                    // otherwise the half-way point decides. Example: with a 300 px panel the open
                    // target is -240; a slow release at -100 is not below -120, so dx = 100 and
                    // the view returns to 0, while at -150 dx = 150 - 240 = -90, ending at -240.
                    if (oldScrollX <= 0 && canSlideLeft) {
                        if (initialVelocity > VELOCITY) { // 手指向右快速滑动车窗
                            dx = -oldScrollX - getMenuViewWidth(); // 继续向右滑动到边框显示区域。
                            isShowLeft = true;
                        } else if (initialVelocity < -VELOCITY) {// 手指向左快速滑动车窗
                            dx = -oldScrollX; // 向左滑出屏幕外区域。
                            // If showLeftView opened the panel, closing it by drag restores the
                            // sliding flags saved then.
                            if (hasClickLeft) {
                                hasClickLeft = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                            isShowLeft = false;
                        } else if (oldScrollX < -getMenuViewWidth() / 2) { // 手指超过边框部分的一半，释放手指后，显示边框。
                            dx = -oldScrollX - getMenuViewWidth();
                            isShowLeft = true;
                        } else if (oldScrollX >= -getMenuViewWidth() / 2) {// 手指未超过边框部分的一半，释放手指后，隐藏边框。
                            dx = -oldScrollX;
                            if (hasClickLeft) {
                                hasClickLeft = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                            isShowLeft = false;
                        }
                    }

                    // Mirror for the right side, with the right panel's visible width as the
                    // target; when scrollX is 0 and both flags are set, this block runs after the
                    // left one and its dx is used.
                    if (oldScrollX >= 0 && canSlideRight) {
                        if (initialVelocity < -VELOCITY) { // 手指向左快速滑动车窗
                            dx = -oldScrollX + getDetailViewWidth(); // 继续向左滑动到边框显示区域。
                            isShowRight = true;
                        } else if (initialVelocity > VELOCITY) { // 手指向右快速滑动车窗
                            dx = -oldScrollX; // 向右滑出屏幕外区域。
                            if (hasClickRight) {
                                hasClickRight = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                            isShowRight = false;
                        } else if (oldScrollX > getDetailViewWidth() / 2) { // 手指超过边框部分的一半，释放手指后，显示边框。
                            dx = -oldScrollX + getDetailViewWidth();
                            isShowRight = true;
                        } else if (oldScrollX <= getDetailViewWidth() / 2) { // 手指未超过边框部分的一半，释放手指后，隐藏边框。
                            dx = -oldScrollX;
                            if (hasClickRight) {
                                hasClickRight = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                            isShowRight = false;
                        }
                    }
                    // dx is a relative distance; when no branch set it, it stays 0 and the
                    // Scroller runs a zero-length animation.
                    smoothScrollTo(dx);
                }
                break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture, including events that
        // caused no scroll.
        return true;
    }

    /**
     * 获取左侧侧边栏可显示的尺寸
     *
     * @return
     */
    private int getMenuViewWidth() {
        // Measured width times mDisplayOfView, truncated: 300 px gives 240 and 301 px gives 240; 0
        // when unset or before layout.
        return mMenuView == null ? 0 : (int) (mMenuView.getWidth() * mDisplayOfView);
    }

    /**
     * 获取右侧侧边栏可显示尺寸
     *
     * @return
     */
    private int getDetailViewWidth() {
        return mDetailView == null ? 0 : (int) (mDetailView.getWidth() * mDisplayOfView);
    }

    /**
     * 生成滑动动画
     *
     * @param dx
     */
    void smoothScrollTo(int dx) {
        // Starts from the center view's current scroll; after invalidate, computeScroll applies
        // each step.
        int oldScrollX = mSlidingView.getScrollX();
        mScroller.startScroll(oldScrollX, mSlidingView.getScrollY(), dx, mSlidingView.getScrollY(), SCROLL_DURATION);
        invalidate();
    }

    /**
     * 左侧侧滑显示
     */
    public void showLeftView() {

        // First call: moves the center view's content from scroll -screenWidth, a screen width to
        // the right, back to 0, then shows it on top and reveals the right panel once the 350 ms
        // animation is done.
        if (!isShowSlidingView) {
            mScroller.startScroll(-screenWidth, mSlidingView.getScrollY(), screenWidth, mSlidingView.getScrollY(), SCROLL_DURATION);
            mSlidingView.invalidate();
            mSlidingView.setVisibility(View.VISIBLE);
            mSlidingView.bringToFront();
            isShowSlidingView = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDetailView.setVisibility(View.VISIBLE);
                }
            }, SCROLL_DURATION);
        } else {
            int dx;
            // Later calls toggle: closed (0) opens the left panel and limits sliding to the left
            // side; fully open (-menuWidth) closes it and restores the saved flags; any other
            // offset, such as mid-animation, does nothing.
            final int menuWidth = (int) (mMenuView.getWidth() * mDisplayOfView);
            int oldScrollX = mSlidingView.getScrollX();
            if (oldScrollX == 0) {// 向右滑出屏幕外区域。
                mMenuView.setVisibility(View.VISIBLE);
                mDetailView.setVisibility(View.GONE);
                dx = -menuWidth;
                smoothScrollTo(dx);
                tCanSlideLeft = canSlideLeft;
                tCanSlideRight = canSlideRight;
                hasClickLeft = true;
                setCanSliding(true, false);
                isShowLeft = true;
            } else if (oldScrollX == -menuWidth) {// 向左滑出屏幕外区域。
                dx = menuWidth;
                smoothScrollTo(dx);
                if (hasClickLeft) {
                    hasClickLeft = false;
                    setCanSliding(tCanSlideLeft, tCanSlideRight);
                }
                isShowLeft = false;
            }
        }
    }

    /**
     * 右侧侧滑显示
     */
    public void showRightView() {
        // Mirror of the left toggle: at 0 it opens to 80% of the right panel's width with sliding
        // limited to the right; at that width it closes and restores the saved flags; other
        // offsets are ignored.
        int dx;
        final int menuWidth = (int) (mDetailView.getWidth() * mDisplayOfView);
        int oldScrollX = mSlidingView.getScrollX();
        if (oldScrollX == 0) {// 向右滑出屏幕外区域。
            mMenuView.setVisibility(View.GONE);
            mDetailView.setVisibility(View.VISIBLE);
            dx = menuWidth;
            smoothScrollTo(dx);
            tCanSlideLeft = canSlideLeft;
            tCanSlideRight = canSlideRight;
            hasClickRight = true;
            setCanSliding(false, true);
            isShowRight = true;
        } else if (oldScrollX == menuWidth) {// 向左滑出屏幕外区域。
            dx = -menuWidth;
            smoothScrollTo(dx);
            if (hasClickRight) {
                hasClickRight = false;
                setCanSliding(tCanSlideLeft, tCanSlideRight);
            }
            isShowRight = false;
        }
    }

    /**
     * 判断左侧View显示时是否允许 touch 左滑移动
     * @param xLeft
     * @return
     */
    private boolean isLeftAllowTouch(float xLeft) {
        boolean isUnAllow;
        // True when x is at or beyond 80% of mMenuView's width; for example, x >= 240 for 300
        // px. Callers intercept and toggle the left panel on true.
        isUnAllow = !(xLeft < mMenuView.getWidth() * mDisplayOfView);
        return isUnAllow;
    }

    /**
     * 判断右侧View显示时是否允许touch 右滑移动
     * @param xRight
     * @return
     */
    private boolean isRightAllowTouch(float xRight) {
        boolean isUnAllow;
        // True when x is at or left of 20% of mDetailView's width; for a 300 px panel that is x <=
        // 60.
        isUnAllow = !(xRight > mDetailView.getWidth() * (1 - mDisplayOfView));
        return isUnAllow;
    }

    /**
     * 左侧是否允许响应Touch事件
     * @param x
     * @return
     */
    private boolean leftAllowTouchArea(float x) {
        // True whenever the left panel is not marked open; otherwise it gives the isLeftAllowTouch
        // result.
        boolean allow = true;
        if (isShowLeft) {
            allow = isLeftAllowTouch(x);
        }
        return allow;
    }

    /**
     *右侧是否允许响应触摸事件
     * @param x
     * @return
     */
    private boolean rightAllowTouchArea(float x) {
        // True whenever the right panel is not marked open; otherwise it gives the
        // isRightAllowTouch result.
        boolean allow = true;
        if (isShowRight) {
            allow = isRightAllowTouch(x);
        }
        return allow;
    }
}
