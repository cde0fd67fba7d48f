/*
 * Base holder for list rows that act as drop targets while something is dragged. It classifies the
 * drag's vertical position within the row: the top third means above, the bottom third means
 * below, and the middle third or anything outside the row means unknown. It then shows at most one
 * of two indicator views to match. Subclasses supply the row's Node through getNode.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.view.DragEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

public abstract class DraggableItemHolder extends RecyclerView.ViewHolder {
    public enum RelativeDragPosition {
        ADJACENT_ABOVE,
        ADJACENT_BELOW,
        UNKNOWN
    }

    /**
     * Looked up by id in the constructor, so every row layout must contain both indicator views.
     */
    @NonNull
    private View topDragIndicator;
    @NonNull
    private View bottomDragIndicator;

    public DraggableItemHolder(View itemView) {
        super(itemView);

        topDragIndicator = itemView.findViewById(R.id.top_drag_indicator);
        bottomDragIndicator = itemView.findViewById(R.id.bottom_drag_indicator);
    }

    /**
     * The offset is taken against itemView.getY(), so the drag Y is treated as being in the
     * parent's coordinates. Offsets of exactly 0 and of exactly the height still count as inside.
     */
    private boolean isOutsideDragArea(DragEvent dragEvent) {
        return dragEvent.getY() - itemView.getY() < 0
                || dragEvent.getY() - itemView.getY() > itemView.getHeight();
    }

    /**
     * Uses integer thirds: for a height of 100, the middle zone is 33 < offset < 66.
     */
    private boolean isInMiddleZone(DragEvent dragEvent) {
        return dragEvent.getY() - itemView.getY() > itemView.getHeight() / 3
                && dragEvent.getY() - itemView.getY() < itemView.getHeight() / 3 * 2;
    }

    private void setBottomIndicatorVisible(boolean visible) {
        if (visible) {
            bottomDragIndicator.setVisibility(View.VISIBLE);
        } else {
            bottomDragIndicator.setVisibility(View.GONE);
        }
    }

    private void setTopIndicatorVisible(boolean visible) {
        if (visible) {
            topDragIndicator.setVisibility(View.VISIBLE);
        } else {
            topDragIndicator.setVisibility(View.GONE);
        }
    }

    public void hideIndicators() {
        setTopIndicatorVisible(false);
        setBottomIndicatorVisible(false);
    }

    /**
     * Gives the Node shown in this row.
     */
    @NonNull
    public abstract Node getNode();

    @NonNull
    public RelativeDragPosition getRelativeDragPosition(DragEvent dragEvent) {
        RelativeDragPosition result;

        if (isOutsideDragArea(dragEvent) || isInMiddleZone(dragEvent)) {
            result = RelativeDragPosition.UNKNOWN;
        } else if (dragEvent.getY() - itemView.getY() < itemView.getHeight() / 2) {
            result = RelativeDragPosition.ADJACENT_ABOVE;
        } else {
            result = RelativeDragPosition.ADJACENT_BELOW;
        }

        return result;
    }

    /**
     * Each case sets both indicators, so no more than one is ever visible after a call.
     */
    public void updateIndicators(DragEvent dragEvent) {
        switch (getRelativeDragPosition(dragEvent)) {
            case ADJACENT_ABOVE:
                setTopIndicatorVisible(true);
                setBottomIndicatorVisible(false);
                break;

            case ADJACENT_BELOW:
                setBottomIndicatorVisible(true);
                setTopIndicatorVisible(false);
                break;

            case UNKNOWN:
                setTopIndicatorVisible(false);
                setBottomIndicatorVisible(false);
                break;
            default:
                break;
        }
    }
}
