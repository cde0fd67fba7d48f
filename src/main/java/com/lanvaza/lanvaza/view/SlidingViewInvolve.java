/*
 * A variant of the drawer that uses only the right panel: the left view is hidden, the full-size
 * center view is drawn on top, and its scroll offset stays at 0 or above. onInterceptTouchEvent
 * starts a drag only while the right panel is marked open. onTouchEvent follows the finger and
 * settles by fling speed or the half-width rule through the Scroller, and showRightView opens or
 * closes the panel by code. The left view must be set before the center view, and the Context must
 * be an Activity.
 */
package com.lanvaza.lanvaza.view;

import android.app.Activity;
import android.content.Context;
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
 * 
 * 参考 {@link SlidingView}
 *
 */
public class SlidingViewInvolve extends RelativeLayout {

	/**
	 * Duration in milliseconds of each settle and toggle animation.
	 */
	private final int SCROLL_DURATION = 350;	
	/**
	 * Compared with the speed from computeCurrentVelocity(100), so it is in pixels per 100 ms: 150
	 * px per second.
	 */
	private final int VELOCITY = 15;
	
    private View mMenuView;		// Left side bar
    private View mDetailView;	// Right side bar
	private View mSlidingView;    //center view

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

	private float mLastMotionX;
	private float mLastMotionY;

	/**
	 * Cleared on each intercepted down and set only in the intercept move branch; scrolling and
	 * settling in onTouchEvent depend on it.
	 */
	private boolean mIsBeingDragged = true;    
	
	/**
	 * The platform slop is used unchanged here; the vertical check uses it minus 10.
	 */
	private int mTouchSlop;

    private int screenWidth;

    /**
     * 侧滑View占据的比例，默认0.8
     */
    private float mDisplayOfView = 0.8f;
    
    /**
     * Whether the right panel is treated as open; it gates the start of a drag and the toggle on
     * up or on a vertical move.
     */
    private boolean isShowRight = false;	
	/**
	 * Set by a vertical move in the isRightAllowTouch area; later events up to the next down are
	 * intercepted and passed to showRightView.
	 */
	private boolean  isUnableTouch = false;

    
    public SlidingViewInvolve(Context context) {
		super(context);
		init(context);
	}

	public SlidingViewInvolve(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingViewInvolve(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		mScroller = new Scroller(getContext());
		final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		mTouchSlop = touchSlop;

		//get screen size
		WindowManager w = ((Activity) context).getWindow()
				.getWindowManager();
		Display d = w.getDefaultDisplay();
		// Used in onTouchEvent as the right edge when checking downs on the open panel.
		screenWidth = d.getWidth();
	}

	public void addViews(View mMenuView, View mCenterView, View mDetailView) {
		setLeftView(mMenuView);
		setRightView(mDetailView);
		// setCenterView hides mMenuView, so the left view has to be set first.
		setCenterView(mCenterView);
	}

	public void setLeftView(View view) {
		RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(view, behindParams);
		mMenuView = view;
	}
	
	public void setRightView(View view) {
		RelativeLayout.LayoutParams behindParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Aligned to the parent's right edge beneath the full-size centre view.
		behindParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(view, behindParams);
		mDetailView = view;
	}
	
	public void setCenterView(View view) {
		RelativeLayout.LayoutParams aboveParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(view, aboveParams);
		mSlidingView = view;
		// The left view stays hidden, and bringToFront draws the center view over both panels.
		mMenuView.setVisibility(View.GONE);
		mSlidingView.bringToFront();	
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

	@Override
	public void computeScroll() { 
		// Copies the Scroller position onto the center view each frame and keeps invalidating
		// until the animation finishes.
		if (mScroller.isFinished()) {
			return;
		}
		if (mScroller.computeScrollOffset()) {
			int oldX = mSlidingView.getScrollX();
			int oldY = mSlidingView.getScrollY();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			
			if (oldX != x || oldY != y) {
				if(mSlidingView != null) {
					mSlidingView.scrollTo(x, y);
				}		
			}
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		final float x = ev.getX();
		final float y = ev.getY();		

		// Gesture complete, or already marked as unable to touch.
		if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP
                || (action != MotionEvent.ACTION_DOWN && isUnableTouch)) {
			boolean intercept = false;
			// With the panel open, an up in the isRightAllowTouch area, or any event after
			// isUnableTouch was set, is claimed and toggles the panel; the method returns true
			// only then.
			if (isShowRight) {
                intercept = isRightAllowTouch(x);
                if (intercept) {
                    showRightView();
                }
			}
			return intercept;
        }

		switch (action) {       
        case MotionEvent.ACTION_MOVE:
                /*
                 * Locally do absolute value. mLastMotionX is set to the x value
                 * of the down event.
                 */
                final float xDiff = Math.abs(x - mLastMotionX);               
                final float yDiff = Math.abs(y - mLastMotionY);
	                        
                if(xDiff > mTouchSlop && xDiff > yDiff) {        	
                	final float dx = x - mLastMotionX; 	
                	// dx > 0, 向右侧滑动； dx < 0，向左侧滑动
                	if(isShowRight){                		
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
                }else if(yDiff > mTouchSlop - 10 && yDiff > xDiff){        
                	// A mostly vertical move past mTouchSlop - 10, in the toggle area with the
                	// panel open, marks the gesture and intercepts it.
                	if(isShowRight){
                		if(isRightAllowTouch(x)){
                			isUnableTouch = true;
                		}
                	}        
                	return isUnableTouch;
            	}        
                break;
        case MotionEvent.ACTION_DOWN:
            /*
             * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
             */
        	mLastMotionX = x;
			mLastMotionY = y;

			// Each new gesture starts undecided.
			mIsBeingDragged = false;
			isUnableTouch = false;
            break;
        }

        return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		
		final int action = ev.getAction();
		final float x = ev.getX();
        final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			//If being flinged and user touches, stop the fling
			if (!mScroller.isFinished()) {
	            mScroller.abortAnimation();
	        }

	        // Remember where the motion event started
	        mLastMotionX = x;
			mLastMotionY = y;
			
			// A down is refused when a panel is fully open and x lies on that open panel.
			// Returning false drops the rest of the gesture.
			if(mSlidingView.getScrollX() == -getMenuViewWidth()){
				if(mLastMotionX < getMenuViewWidth())
					return false;
			}
			
			// Example: a 300 px right panel opens to scrollX 240, and a down at x above
			// screenWidth - 240 is refused.
			if(mSlidingView.getScrollX() == getDetailViewWidth()){
				if(mLastMotionX > screenWidth - getDetailViewWidth())
					return false;
			}
			
			break;
		}
		
		case MotionEvent.ACTION_MOVE:{
			if(mIsBeingDragged){
				// Scroll to follow the motion event
				final float deltaX = mLastMotionX - x;
				mLastMotionX = x;

				float oldScrollX = mSlidingView.getScrollX();	
				float scrollX = oldScrollX + deltaX;

				// The offset is never allowed below 0, so the left side cannot be uncovered.
				if(scrollX < 0.f){
					scrollX  = 0.f;
				}
				// The upper bound only applies while moving further into the open panel. Example:
				// for a 300 px panel the bound is 240, and at 220 a 40 px leftward move gives 260,
				// clamped to 240.
				if(deltaX > 0 &&  oldScrollX  > 0){ // right view
					final float rightBound = getDetailViewWidth();
					final float leftBound = 0; 
					if (scrollX < leftBound) {
						scrollX = leftBound;
					} else if (scrollX > rightBound) {
						scrollX = rightBound;
					} 
				}
								
				if(mSlidingView != null) {
					mSlidingView.scrollTo((int)scrollX, mSlidingView.getScrollY());
				}
			}
			
			break;
		}
		
		case MotionEvent.ACTION_POINTER_UP:
			
			break;
	
		case MotionEvent.ACTION_UP: 
		case MotionEvent.ACTION_CANCEL: {
				
			if(mIsBeingDragged){
				final VelocityTracker velocityTracker = mVelocityTracker;
	            // Units of 100 give pixels per 100 ms, matching VELOCITY.
	            velocityTracker.computeCurrentVelocity(100);
	            float initialVelocity = velocityTracker.getXVelocity();
	                  	
	           int dx = 0;
	           int oldScrollX = mSlidingView.getScrollX();
		        // Example: with a 300 px panel the target is 240; a slow release at 100 is not
		        // above 120, so dx = -100 returns to 0, while at 150 dx = -150 + 240 = 90, ending
		        // at 240.
		        if(oldScrollX >= 0){
		        	if (initialVelocity < -VELOCITY) { 	 //手指向左快速滑动车窗                               							
						dx = - oldScrollX + getDetailViewWidth(); //继续向左滑动到边框显示区域。
						isShowRight = true;
						
					} else if (initialVelocity > VELOCITY) { // 手指向右快速滑动车窗
						dx = - oldScrollX;// 向右滑出屏幕外区域。
						isShowRight = false;

					} else if (oldScrollX > getDetailViewWidth() / 2) { // 手指超过边框部分的一半，释放手指后，显示边框。
						dx = - oldScrollX + getDetailViewWidth();
						isShowRight = true;

					} else if (oldScrollX <= getDetailViewWidth() / 2) { // 手指未超过边框部分的一半，释放手指后，隐藏边框。  
						dx = - oldScrollX;// 向右滑出屏幕外区域。
						isShowRight = false;
						
					}
		        }
		        smoothScrollTo(dx);	        
			}
			break;
		}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

    /**
     * 获取左侧侧边栏可显示的尺寸
     *
     * @return
     */
    private int getMenuViewWidth() {
        // 80% of the left view's width, truncated, or 0 when unset; it is used only in the down
        // check.
        return mMenuView == null ? 0 : (int) (mMenuView.getWidth() * mDisplayOfView);
    }

    /**
     * 获取右侧侧边栏可显示尺寸
     *
     * @return
     */
    private int getDetailViewWidth() {
        // 80% of the right view's width, truncated: 300 px gives 240, or 0 when unset.
        return mDetailView == null ? 0 : (int) (mDetailView.getWidth() * mDisplayOfView);
    }
    
	void smoothScrollTo(int dx) {
		// dx is relative to the center view's current scroll.
		int oldScrollX = mSlidingView.getScrollX();
		mScroller.startScroll(oldScrollX, mSlidingView.getScrollY(), dx, mSlidingView.getScrollY(), SCROLL_DURATION);
		invalidate();
	}

    /**
     * 右侧侧滑显示
     */
    public void showRightView() {
        int dx;
        // Toggles the panel: at 0 it opens to 80% of the panel width, at exactly that width it
        // closes, and other offsets, such as mid-animation, are ignored.
        final int menuWidth = (int) (mDetailView.getWidth() * mDisplayOfView);
        int oldScrollX = mSlidingView.getScrollX();
        if (oldScrollX == 0) {// 向左滑出右侧区域。
            dx = menuWidth;
            smoothScrollTo(dx);
            isShowRight = true;
        } else if (oldScrollX == menuWidth) {// 向右收回右侧区域。
            dx = -menuWidth;
            smoothScrollTo(dx);
            isShowRight = false;
        }
    }

    /**
     * 判断右侧View显示时是否允许touch 右滑移动
     *
     * @param xRight
     * @return
     */
    private boolean isRightAllowTouch(float xRight) {
        boolean isUnAllow;
        // True when x is at or left of 20% of the panel width, for example x <= 60 for a 300 px
        // panel.
        isUnAllow = !(xRight > mDetailView.getWidth() * (1 - mDisplayOfView));
        return isUnAllow;
    }

}
