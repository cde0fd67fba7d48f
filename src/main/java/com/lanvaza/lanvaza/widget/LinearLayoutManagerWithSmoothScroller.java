package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical, non-reversed manager whose smooth scroll brings the target item to the top rather
 * than scrolling the minimum distance.
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is needed per call. Its target must be set before startSmoothScroll.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        public PositionSmoothScroller(Context context) {
            super(context);
        }

        // Returns the vector from the top-left of the visible content to the target view that we
        // want to scroll to start.
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the outer manager makes the scroll direction follow its orientation
            // and reverse setting.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Snap the target view to the start of the list (SNAP_TO_START).
            return -1;
        }
    }
}
