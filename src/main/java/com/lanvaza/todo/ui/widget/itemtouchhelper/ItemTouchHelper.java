/*
 * Gives RecyclerView's swipe and drag helper two hooks: how far a swiped row moves under the
 * finger, and whether a finished swipe puts the row back. The caller's Callback is wrapped in a
 * private Displacing callback, and RecyclerView drives only that wrapper. Displacing passes each
 * call on, changing dX while a swipe is drawn and, after onSwiped, asking this helper whether to
 * re-bind the swiped row. The wrapper reads this helper's hooks and its attached RecyclerView.
 * Until attachToRecyclerView has been given a non-null view, a swipe never bounces back, because
 * no adapter can be found.
 */
package com.lanvaza.todo.ui.widget.itemtouchhelper;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The todo list's ItemTouchHelper: RecyclerView's own, with two hooks that a subclass may change.
 * A swipe moves the row by {@link #getSwipeDisplacementInterpolator()} of the finger's way (all of
 * it here), and with {@link #bounceSwipe()} a finished swipe brings the row back into its place
 * (it is re-bound) instead of leaving it swiped out of the list.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    /** Maps the swipe's fraction of the row's width (negative to the left) to the row's. */
    public interface SwipeDisplacementInterpolator {
        /**
         * The fraction is dX divided by the row's width, so a row 300 pixels wide dragged 150
         * pixels to the left gives -0.5. The result is multiplied by the width again to give the
         * drawn offset.
         */
        float getInterpolation(float fraction);
    }

    /** The callback that this helper takes; its defaults are RecyclerView's. */
    public abstract static class Callback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    }

    /** A callback with fixed drag and swipe directions, as RecyclerView's SimpleCallback. */
    public abstract static class SimpleCallback extends Callback {
        /**
         * The direction flags go into makeMovementFlags. A value of 0 turns that kind of movement
         * off for every row.
         */
        private final int dragDirs;
        private final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(dragDirs, swipeDirs);
        }
    }

    /**
     * Set by attachToRecyclerView and read in onSwiped to find the adapter. It stays null before
     * the first attach.
     */
    private RecyclerView recyclerView;

    /**
     * The public constructor builds the wrapper first, because super() must receive it.
     */
    public ItemTouchHelper(@NonNull Callback callback) {
        this(new Displacing(callback));
    }

    /**
     * Java forbids passing this into the super() call, so the back-link from the wrapper to this
     * helper is set after super() returns. It is set before any callback can run.
     */
    private ItemTouchHelper(Displacing displacing) {
        super(displacing);
        displacing.helper = this;
    }

    /**
     * Subclasses return true to have the swiped row re-bound in place instead of left swiped out.
     */
    public boolean bounceSwipe() {
        return false;
    }

    /**
     * The default returns the fraction unchanged, so the row follows the finger exactly. A
     * subclass returning fraction / 2 would move a 300-pixel row 75 pixels for a 150-pixel swipe.
     */
    public SwipeDisplacementInterpolator getSwipeDisplacementInterpolator() {
        return fraction -> fraction;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // The view is stored after super, so onSwiped sees the same view that the helper is
        // attached to.
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /** Hands every call on to the given callback; a swipe's drawing and its end pass the hooks. */
    private static final class Displacing extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
        private final Callback callback;
        private ItemTouchHelper helper;

        Displacing(Callback callback) {
            this.callback = callback;
        }

        /**
         * Only swipe drawing is changed; drag drawing keeps its dX. A width of 0 returns early so
         * that dX is never divided by zero. Traced case: width 300 and dX -150 give -0.5, which
         * the identity interpolator leaves as -0.5, giving an offset of -150.
         */
        private float displaced(RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
            int width = viewHolder.itemView.getWidth();
            if (actionState != ACTION_STATE_SWIPE || width == 0) {
                return dX;
            }
            return helper.getSwipeDisplacementInterpolator().getInterpolation(dX / width) * width;
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only the horizontal offset is changed; dY and the other arguments pass through as
            // they came.
            callback.onChildDraw(c, recyclerView, viewHolder, displaced(viewHolder, dX, actionState), dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Here the view holder may be null, and then dX is passed through unchanged.
            callback.onChildDrawOver(c, recyclerView, viewHolder,
                    viewHolder == null ? dX : displaced(viewHolder, dX, actionState), dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is read before the caller's onSwiped runs, so it is the swiped row's
            // position even if that callback changes the adapter.
            int position = viewHolder.getAdapterPosition();
            callback.onSwiped(viewHolder, direction);
            RecyclerView.Adapter<?> adapter = helper.recyclerView == null ? null : helper.recyclerView.getAdapter();
            // The position must still be valid and below the adapter's current count. If the
            // callback removed rows, an old position can lie past the end, and then nothing is
            // notified.
            if (helper.bounceSwipe() && adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
                // Re-binding the row redraws it at rest, so it shows in its place again.
                adapter.notifyItemChanged(position);
            }
        }

        /**
         * This and each override below hand the call to the caller's callback unchanged. Flags,
         * thresholds, drop targets, animations and clearView's reset are therefore decided by that
         * callback, not by this wrapper's base defaults.
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return callback.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return callback.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                                   @NonNull RecyclerView.ViewHolder target) {
            return callback.canDropOver(recyclerView, current, target);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            return callback.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return callback.isItemViewSwipeEnabled();
        }

        @Override
        public int getBoundingBoxMargin() {
            return callback.getBoundingBoxMargin();
        }

        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return callback.getSwipeThreshold(viewHolder);
        }

        @Override
        public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return callback.getMoveThreshold(viewHolder);
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            return callback.getSwipeEscapeVelocity(defaultValue);
        }

        @Override
        public float getSwipeVelocityThreshold(float defaultValue) {
            return callback.getSwipeVelocityThreshold(defaultValue);
        }

        @Override
        public RecyclerView.ViewHolder chooseDropTarget(@NonNull RecyclerView.ViewHolder selected,
                                                        @NonNull List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
            return callback.chooseDropTarget(selected, dropTargets, curX, curY);
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            callback.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
                            @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
            callback.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            callback.clearView(recyclerView, viewHolder);
        }

        @Override
        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return callback.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        }

        @Override
        public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                                                int totalSize, long msSinceStartScroll) {
            return callback.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
        }
    }
}
