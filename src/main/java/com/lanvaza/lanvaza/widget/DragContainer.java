package com.lanvaza.lanvaza.widget;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Board root from which a card is dragged to another column: it starts the system drag of the
 * card with the card's picture as the shadow, hides the card while it is dragged, and shows it
 * again when the drag ends, wherever it was dropped.
 */
public class DragContainer extends FrameLayout {

    private View draggedView;

    public DragContainer(Context context) {
        super(context);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts dragging itemView; localState travels with the drag to the drop targets' listeners.
     * Returns false when the system did not start the drag, and the card then stays shown.
     */
    public boolean startItemDrag(View itemView, ClipData data, Object localState, int flags) {
        boolean started = itemView.startDragAndDrop(data, new View.DragShadowBuilder(itemView), localState, flags);
        if (started) {
            draggedView = itemView;
            itemView.setVisibility(View.INVISIBLE);
        }
        return started;
    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        boolean handled = super.dispatchDragEvent(event);
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED && draggedView != null) {
            draggedView.setVisibility(View.VISIBLE);
            draggedView = null;
        }
        return handled;
    }
}
