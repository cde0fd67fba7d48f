/*
 * Turns a ListView into a pull-to-refresh list by adding a header row that sits above the top of
 * the list, hidden by a negative top padding equal to its measured height. Once a listener is set,
 * onTouchEvent follows a downward drag that begins while the first visible item is index 0. It
 * moves the header by a third of the finger distance and steps m_State through DONE,
 * PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING. changeHeaderViewByState redraws the header
 * for each state. The listener is called on release past the threshold, and the caller must call
 * onRefreshComplete to hide the header again.
 */
package com.lanvaza.lanvaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;

/**
 * Implements its own scroll listener only to learn the first visible position, which gates when a
 * pull may start.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private View m_PullView;
    private ImageView m_ArrowImageView;
    private ProgressBar m_ProgressBar;

    private TextView m_TextTips;
    private TextView m_TextLastUpdate;

    private Context mContext;

    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    // Whether the start point of the current pull gesture has been recorded
    private boolean m_IsRecord;
    /**
     * Raw Y of the touch where the pull was first recorded; every drag distance in ACTION_MOVE is
     * measured from it.
     */
    private int m_StartY = 0;
    /**
     * Updated by onScroll; a pull is only recorded while this is 0, meaning the header slot is the
     * first visible position.
     */
    private int m_FirstItemIndex = 0;

    /**
     * Holds one of the state constants below and starts as DONE in init.
     */
    private int m_State;

    /**
     * Set on entering RELEASE_To_REFRESH so that falling back to PULL_To_REFRESH plays the reverse
     * arrow rotation once; cleared when the finger lifts.
     */
    private boolean m_Isback;

    private OnRefreshListener m_RefreshListener;

    /**
     * False until setonRefreshListener runs; while false every touch goes straight to ListView
     * with no header handling.
     */
    private boolean m_IsReFreshable;

    private static final int RELEASE_To_REFRESH = 0;
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;

    // The finger distance is divided by this ratio when moving the header
    private static final int RATIO = 3;

    private int m_HeadContentWidth;
    /**
     * Measured header height, used both as the hidden offset and as the scaled pull distance
     * needed to reach RELEASE_To_REFRESH.
     */
    private int m_HeadContentHeight;

    public PullRefreshListView(Context p_Context, AttributeSet p_AttributeSet) {
        super(p_Context, p_AttributeSet);
        init(p_Context);
    }

    public PullRefreshListView(Context p_Context) {
        super(p_Context);
        init(p_Context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent p_MotionEvent) {
        if (m_IsReFreshable)
        {
            // Only DOWN, UP and MOVE are handled; any other action leaves state and recording
            // untouched.
            switch (p_MotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording only starts at the top of the list, and a start point already
                    // taken is not overwritten.
                    if (m_FirstItemIndex == 0 && !m_IsRecord) {
                        m_IsRecord = true;
                        m_StartY = (int) p_MotionEvent.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release a pull short of the threshold snaps the header away, while a pull
                    // past it switches to REFRESHING and notifies the listener.
                    if (m_State != REFRESHING && m_State != LOADING) {
                        if (m_State == DONE) {
                        }
                        if (m_State == PULL_To_REFRESH) {
                            m_State = DONE;
                            changeHeaderViewByState();
                        }
                        if (m_State == RELEASE_To_REFRESH) {
                            m_State = REFRESHING;
                            changeHeaderViewByState();
                            onRefresh();
                        }
                    }
                    // Reset so that the next gesture records a fresh start point.
                    m_IsRecord = false;
                    m_Isback = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int l_TempY = (int) p_MotionEvent.getY();
                    // Lets a drag that began lower in the list start recording mid-gesture, once
                    // scrolling has brought item 0 to the top.
                    if (!m_IsRecord && m_FirstItemIndex == 0) {
                        m_IsRecord = true;
                        m_StartY = l_TempY;
                    }
                    // While refreshing, moves do not change the header.
                    if (m_State != REFRESHING && m_IsRecord && m_State != LOADING) {
                        // The checks run in order RELEASE, PULL, DONE, so a state changed by one
                        // block is handled again by a later block in the same event.
                        if (m_State == RELEASE_To_REFRESH) {
                            // Keeps the list pinned to the top while the header is being dragged.
                            setSelection(0);
                            // Pushed back up below the header height: back to pull state
                            if (((l_TempY - m_StartY) / RATIO < m_HeadContentHeight) && (l_TempY - m_StartY) > 0) {
                                m_State = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            }// Pushed back to the top
                            else if (l_TempY - m_StartY <= 0) {
                                m_State = DONE;
                                changeHeaderViewByState();
                            }
                            // With a header 60 px tall and a 150 px drag, 150/3 = 50 gives a top
                            // padding of -10, so all but 10 px of the header show.
                            m_PullView.setPadding(0, (l_TempY - m_StartY) / RATIO
                                    - m_HeadContentHeight, 0, 0);
                        }
                        if (m_State == PULL_To_REFRESH) {
                            setSelection(0);
                            // Pulled far enough: release to refresh
                            if ((l_TempY - m_StartY) / RATIO >= m_HeadContentHeight) {
                                m_State = RELEASE_To_REFRESH;
                                m_Isback = true;
                                changeHeaderViewByState();
                            }// Pushed back to the top
                            else if (l_TempY - m_StartY <= 0) {
                                m_State = DONE;
                                changeHeaderViewByState();
                            }
                            m_PullView.setPadding(0, -1 * m_HeadContentHeight
                                    + (l_TempY - m_StartY) / RATIO, 0, 0);
                        }
                        // From DONE any downward move enters PULL_To_REFRESH; its padding is first
                        // applied on the next move event, because the PULL block has already run.
                        if (m_State == DONE) {
                            if (l_TempY - m_StartY > 0) {
                                m_State = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                    }
                    break;
            }
        }
        // ListView still gets every event, so normal scrolling continues alongside the header
        // logic.
        return super.onTouchEvent(p_MotionEvent);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onRefresh() {
        if (m_RefreshListener != null) {
            m_RefreshListener.onRefresh();
        }
    }

    // Updates the header view to match the current state
    private void changeHeaderViewByState() {
        // LOADING has no case here, so the header is left as it is for that value.
        switch (m_State) {
            case RELEASE_To_REFRESH:
                m_ArrowImageView.setVisibility(View.VISIBLE);
                m_TextTips.setVisibility(View.VISIBLE);
                m_TextLastUpdate.setVisibility(View.VISIBLE);
                m_ProgressBar.setVisibility(View.GONE);
                m_ArrowImageView.clearAnimation();
                // Rotates the arrow from 0 to -180 degrees around its centre and holds the end
                // angle through fillAfter.
                m_ArrowImageView.startAnimation(animation);
                m_TextTips.setText("");
                break;
            case PULL_To_REFRESH:
                m_ProgressBar.setVisibility(View.GONE);
                m_TextTips.setVisibility(View.VISIBLE);
                m_TextLastUpdate.setVisibility(View.VISIBLE);
                m_ArrowImageView.clearAnimation();
                m_ArrowImageView.setVisibility(View.VISIBLE);
                // Coming back from release state: rotate the arrow back
                if (m_Isback) {
                    m_Isback = false;
                    m_ArrowImageView.clearAnimation();
                    m_ArrowImageView.startAnimation(reverseAnimation);
                }
                m_TextTips.setText("");
                break;
            case REFRESHING:
                // Zero padding shows the whole header for the length of the refresh.
                m_PullView.setPadding(0, 0, 0, 0);
                m_ProgressBar.setVisibility(View.VISIBLE);
                m_ArrowImageView.clearAnimation();
                m_ArrowImageView.setVisibility(View.GONE);
                m_TextLastUpdate.setVisibility(View.VISIBLE);
                m_TextTips.setText("");
                break;
            case DONE:
                // Hides the header again by shifting it up by its full height.
                m_PullView.setPadding(0, -1 * m_HeadContentHeight, 0, 0);
                m_ProgressBar.setVisibility(View.GONE);
                m_ArrowImageView.clearAnimation();
                m_ArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
                m_TextLastUpdate.setVisibility(View.VISIBLE);
                m_TextTips.setText("");
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listview, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listview, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        // The only place the first visible index is updated.
        m_FirstItemIndex = firstVisiableItem;
    }

    public void setonRefreshListener(OnRefreshListener p_OnRefreshListener) {
        m_RefreshListener = p_OnRefreshListener;
        // Turns on touch handling in onTouchEvent.
        m_IsReFreshable = true;
    }

    /**
     * Must be called after the refresh work ends; until then the state stays REFRESHING and every
     * pull is ignored.
     */
    public void onRefreshComplete() {
        m_State = DONE;
        changeHeaderViewByState();
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    private void init(Context p_Context) {
        mContext = p_Context;

        // Inflated with no parent, so the header has no layout params yet, and measureView has to
        // supply default ones.
        m_PullView = LayoutInflater.from(p_Context).inflate(R.layout.pull_refresh_view, null);

        m_ArrowImageView = (ImageView) m_PullView.findViewById(R.id.pull_img_tag);
        // Minimum sizes are in pixels.
        m_ArrowImageView.setMinimumWidth(70);
        m_ArrowImageView.setMinimumHeight(50);
        m_ArrowImageView.setAdjustViewBounds(true);

        m_ProgressBar = (ProgressBar) m_PullView.findViewById(R.id.pull_progressBar);
        m_TextTips = (TextView) m_PullView.findViewById(R.id.pull_text_tips);
        m_TextLastUpdate = (TextView) m_PullView.findViewById(R.id.pull_text_lastUpdated);

        // Measures the header before it is attached so its height is known for the hiding padding.
        measureView(m_PullView);
        m_HeadContentWidth = m_PullView.getMeasuredWidth();
        m_HeadContentHeight = m_PullView.getMeasuredHeight();

        // Hide the header above the top of the list
        m_PullView.setPadding(0, -1 * m_HeadContentHeight, 0, 0);

        m_PullView.invalidate();

        // Adds the header with no data and as not selectable.
        addHeaderView(m_PullView, null, false);
        // Replacing this scroll listener elsewhere would stop m_FirstItemIndex from updating.
        setOnScrollListener(this);

        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        // Rotates the arrow from -180 back to 0 degrees, a little faster than the forward turn.
        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        // The header starts hidden and pulling stays off until a listener is set.
        m_State = DONE;
        m_IsReFreshable = false;
    }

    // Measures the header so its height is known before layout
    private void measureView(View p_View) {
        // Falls back to MATCH_PARENT width and WRAP_CONTENT height when the view has no params
        // yet.
        ViewGroup.LayoutParams l_ViewGroupLayoutParams = p_View.getLayoutParams();

        if (l_ViewGroupLayoutParams == null) {
            l_ViewGroupLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec passed is 0, which is UNSPECIFIED with size 0, so the width comes from
        // the child dimension alone.
        int l_Width = ViewGroup.getChildMeasureSpec(0, 0, l_ViewGroupLayoutParams.width);

        int l_HeightSpec;
        int l_ChildHeightSpec = l_ViewGroupLayoutParams.height;
        // A fixed positive height is measured exactly; otherwise the height is unspecified, giving
        // the natural wrap-content height.
        if (l_ChildHeightSpec > 0) {
            l_HeightSpec = MeasureSpec.makeMeasureSpec(l_ChildHeightSpec, MeasureSpec.EXACTLY);
        } else {
            l_HeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        p_View.measure(l_Width, l_HeightSpec);
    }

    public void setAdapter(BaseAdapter p_BaseAdapter) {
        // Passes the adapter straight to ListView.
        super.setAdapter(p_BaseAdapter);
    }
}
