/*
 * Arranges three child views, found by id, as a sliding panel. The left and right views fill the
 * whole layout beneath, and the middle view slides sideways by 80% of the width to uncover one of
 * them. Each toggle starts a TranslateAnimation on the middle view. When it ends, a listener
 * updates mCurrentState and requests layout, and onLayout then places the middle view at the
 * offset that state implies. A tap inside the shifted middle view, with both press and release
 * inside it, slides it back.
 */
package com.lanvaza.lanvaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvaza.lanvaza.R;

public class SlideAnimLayout extends ViewGroup {
    /**
     * Last animation started on the middle view; a toggle only builds a new one when the middle
     * view has none running.
     */
    private Animation mAnimation;
    /**
     * Both listeners are created in onFinishInflate and reused for every toggle.
     */
    private LeftListener mLeftListener;
    private RightListener mRightListener;
    /**
     * 左侧布局View
     */
    private View mLeftView;
    /**
     * 右侧布局View
     */
    private View mRightView;
    /**
     * 中间主界面View
     */
    private View mMiddleView;

    /**
     * 动画总时间
     */
    public final int ANIMATION_DURATION = 300;

    /**
     * 这个布局的三个显示状态
     */
    public final int STATE_MIDDLE = 0;
    public final int STATE_LEFT = 1;
    public final int STATE_RIGHT = 2;

    /**
     * mCurrentState 记录当前状态，默认显示的是主界面,-1,防止第一次初始化的时候layout相应事件的参数不正确
     */
    private int mCurrentState = -1;

    /**
     * 手机屏幕宽度，在onLayout里面确定
     */
    private int mScreenWidth = 300;
    /**
     * 手机高度度，在onLayout里面确定
     */
    private int mScreenHeight = 400;
    /**
     * 左边/右边（中间出现多少），默认顶出左右布局的距离 0.8的屏幕宽度 后面再layout里面确定
     */
    private int mMoveDistance = 200;
    /**
     * 中间界面是否已经显示过
     */
    private boolean mIsShowMiddleView = false;
    /**
     * 是否显示过右侧界面
     */
    private boolean mIsShowRightView = false;
    /**
     * 是否点中mMiddleView
     */
    private boolean mIsPressed = false;

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public SlideAnimLayout(Context context) {
        this(context, null);
    }

    public SlideAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three ids are required; inflating without any of them throws at this point.
        mLeftView = this.findViewById(R.id.animation_layout_left);
        mRightView = this.findViewById(R.id.animation_layout_right);
        mMiddleView = this.findViewById(R.id.animation_layout_middle);

        if (mLeftView == null) {
            throw new NullPointerException("no view id = mLeftView");
        }
        if (mMiddleView == null) {
            throw new NullPointerException("no view id = mMiddleView");
        }
        if (mRightView == null) {
            throw new NullPointerException("no view id = mRightView");
        }

        mLeftListener = new LeftListener();
        mRightListener = new RightListener();
    }

    /**
     * 这个 onlayout 中写的是，左侧和右侧的界面布局 ， 很简单，因为全屏幕都是 绘制左侧和右侧view ，
     * 只要隐藏，显示原则就OK。 最重要的是 中间的主界面 直接继承了上次的，就是起点是上次的结束点
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 确定控件大小,由于是个全屏幕动画效果，所以我把布局大小直接固定在屏幕大小
        mScreenWidth = r;// right 也就是父窗口的宽度
        // These take the right and bottom coordinates, which equal the size only when the layout
        // sits at the parent's origin.
        mScreenHeight = b;// bottom 也就是父窗口的高度
        // For example r = 1080 gives mMoveDistance = 864.
        mMoveDistance = (int) (mScreenWidth * 0.8);

        // 设置mLeftView 的宽和高。
        mLeftView.layout(l, t, r, b);
        // 如果 右边界面 显示过的话，就重新绘制界面，否则右侧例不进行绘制
        if (mIsShowRightView) {
            // The right view is laid out once after it was shown, then the flag is cleared so
            // later layouts skip it.
            mRightView.layout(l, t, r, b);
            mIsShowRightView = false;// 重置值
        }
        // 说明 mMiddleView 已经平移到右侧 到了右侧界面的尺寸。
        // 右侧界面的尺寸就是左上角点到右下角点的矩形
        if (mCurrentState == STATE_RIGHT) {
            // Shifts the middle view right by the slide distance, uncovering the left view; with l
            // = 0 and r = 1080 it spans 864 to 1944.
            mMiddleView.layout(mMoveDistance + l, t, mMoveDistance + r, b);
        }
        // 说明 mMiddleView 已经平移到左侧 到了左侧界面的尺寸。
        // 左侧界面的尺寸就是左上角点到右下角点的矩形
        else if (mCurrentState == STATE_LEFT) {
            // Shifts the middle view left by the slide distance, uncovering the right view.
            mMiddleView.layout(l - mMoveDistance, t, r - mMoveDistance, b);
        }
        // 说明 mMiddleView 还在中间界面。
        // 中间主界面的尺寸就是左上角点到右下角点的矩形
        else if (mCurrentState == STATE_MIDDLE) {
            // The initial state of -1 matches none of these branches, so onLayout does not
            // position the middle view until a toggle has set a state.
            mMiddleView.layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every child with this layout's own specs, so each child can fill it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec,
                parentHeightMeasureSpec);
    }

    /**
     * 如果左侧或者右侧界面已经打开，点击中间界面（mMiddleView）的范围内时，
     * 手指抬起后把中间界面恢复到原位。事件本身从不拦截。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps are checked only while the middle view is shifted or not yet placed.
        if (mCurrentState != STATE_MIDDLE) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // 判断是否在mMiddleView 上点击的
                if ((mMiddleView.getLeft() < x)
                        && (mMiddleView.getRight() > x)
                        && (mMiddleView.getTop() < y)
                        && (mMiddleView.getBottom() > y)) {
                    // A press must begin inside the middle view, and a touch outside clears it, so
                    // a drag that starts elsewhere will not close the panel.
                    if (action == MotionEvent.ACTION_DOWN) {
                        mIsPressed = true;
                    }
                    if (mIsPressed && action == MotionEvent.ACTION_UP) {
                        // From STATE_LEFT, toggleRightView slides the middle view right, and its
                        // listener then sets STATE_MIDDLE; STATE_RIGHT is undone the same way by
                        // toggleLeftView.
                        if (mCurrentState == STATE_LEFT) {
                            toggleRightView();// 收回右侧布局
                        } else if (mCurrentState == STATE_RIGHT) {
                            toggleLeftView();// 收回左侧布局
                        }
                    }
                } else {
                    mIsPressed = false;
                }// if
            }
        }// if

        // The child views still receive every event.
        return false;// 不拦截，事件继续交给子View
    }

    /**
     * 显示左侧布局，或者收回左侧布局 动画会根据当前的状态自动适应
     */
    public void toggleLeftView() {
        // A toggle requested while the middle view is still animating is ignored.
        if (mMiddleView.getAnimation() == null) {
            // 如果第一次显示左侧，中间界面主界面也要显示出来
            if (!mIsShowMiddleView) {
                // On the first call the middle view is placed full-size and slides in from one
                // screen width to the right; the end listener then sees state -1 and sets
                // STATE_MIDDLE.
                mMiddleView.layout(0, 0, mScreenWidth, mScreenHeight);
                mAnimation = new TranslateAnimation(mScreenWidth, 0, 0, 0);
                mIsShowMiddleView = true;
            } else {
                // 1. 如果当前的状态是 STATE_MIDDLE 状态。那么向右平移。
                // 2. 如果当前是STATE_RIGHT。显示左侧边界面的时候，中间界面向左平移 “自己原始位置”的距离
                if (mCurrentState == STATE_MIDDLE) {
                    // Offsets are relative to the current layout position; the listener works out
                    // the new state.
                    mAnimation = new TranslateAnimation(0, mMoveDistance, 0, 0);
                } else {
                    // 2
                    mAnimation = new TranslateAnimation(0, -mMoveDistance, 0, 0);
                }
            }
            // LeftListener decides the new state when this animation ends.
            mAnimation.setAnimationListener(mLeftListener);
            startAnimation();
        }// if
    }

    /**
     * 显示右侧布局 ，或者收回右侧布局 动画会根据当前的状态自动适应
     */
    public void toggleRightView() {
        // Ignored while an animation is running, as in toggleLeftView.
        if (mMiddleView.getAnimation() == null) {
            // 1. 如果当前的状态是 STATE_MIDDLE 状态。那么向左平移。
            // 2. 如果当前是STATE_LEFT。显示右边界面的时候，中间界面向右平移 “自己原始位置”的距离
            if (mCurrentState == STATE_MIDDLE) {
                // 向左平移
                mAnimation = new TranslateAnimation(0, -mMoveDistance, 0, 0);
            } else {
                // Any state other than STATE_MIDDLE slides the middle view right, back by the
                // slide distance.
                mAnimation = new TranslateAnimation(0, mMoveDistance, 0, 0);
            }
            // RightListener decides the new state when this animation ends.
            mAnimation.setAnimationListener(mRightListener);
            startAnimation();
        }// if
    }

    /**
     * 在中间界面上启动动画
     */
    private void startAnimation() {

        // Both toggles use this one 300 ms duration.
        mAnimation.setDuration(ANIMATION_DURATION);// 300

        // 当前界面停留在 动画结束时候的位置（有时候会抖动，经测试停在动画开始时候的位置即手指按下的位置
        // 当前界面消失，进入另外一个界面，停留在开始位置）
        mAnimation.setFillAfter(true);
        // The filled end position holds the middle view in place until the listener clears the
        // animation and requestLayout moves it for real.
        mAnimation.setFillEnabled(true);

        mMiddleView.startAnimation(mAnimation);
    }

    /**
     * Ends toggles started by toggleLeftView: from the middle it sets STATE_RIGHT, and from any
     * other state it returns to STATE_MIDDLE.
     */
    class LeftListener implements Animation.AnimationListener {
        public LeftListener() {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            // 开始显示左侧界面
            mLeftView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the fill offset before the new state is laid out, so the translation is not
            // added on top of the new position.
            mMiddleView.clearAnimation();

            // 1. 如果当前的状态是 STATE_MIDDLE 状态。那么向右平移。
            // 2. 如果当前是STATE_RIGHT。显示左侧边界面的时候，中间界面向左平移 “自己原始位置”的距离
            if (mCurrentState == STATE_MIDDLE) {
                // 向右平移
                mCurrentState = STATE_RIGHT;
            } else {
                // 当 STATE_RIGHT 状态的时候 ， 因为第一步 经过了 1次 右平移。
                // 我自身平移了一段距离 ，另外一个界面随着我的平移 从 “右侧等待” 的 自己的原始位置平移进来了
                mCurrentState = STATE_MIDDLE;
                // The left view is hidden once the middle view is back over it.
                mLeftView.setVisibility(View.GONE);
            }
            // OK，在平移完收 启动 onlayout()
            SlideAnimLayout.this.requestLayout();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Ends toggles started by toggleRightView: from the middle it sets STATE_LEFT, and from any
     * other state it returns to STATE_MIDDLE.
     */
    class RightListener implements Animation.AnimationListener {
        public RightListener() {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            // 开始显示右侧界面
            mRightView.setVisibility(View.VISIBLE);
            // The right view is laid out full-screen here because onLayout only lays it out when
            // mIsShowRightView is set.
            mRightView.layout(0, 0, mScreenWidth, mScreenHeight);
            // Lets the next onLayout lay out the right view once more.
            mIsShowRightView = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mMiddleView.clearAnimation();

            // 1. 如果当前的状态是 STATE_MIDDLE 状态。那么向左平移。
            // 2. 如果当前是STATE_LEFT。显示右边界面的时候，中间界面向右平移 “自己原始位置”的距离
            if (mCurrentState == STATE_MIDDLE) {
                // 向左平移
                mCurrentState = STATE_LEFT;
            } else {
                // 当 STATE_LEFT 状态的时候 ， 因为第一步 经过了 1次 左平移。
                // 我自身平移了一段距离 ，另外一个界面随着我的平移 从 “左侧等待” 的 自己的原始位置平移进来了
                mCurrentState = STATE_MIDDLE;
                // Hides the right view again and clears the flag, so onLayout stops laying it out.
                mRightView.setVisibility(View.GONE);
                mIsShowRightView = false;
            }
            // OK，在平移完收 启动 onlayout()
            SlideAnimLayout.this.requestLayout();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
