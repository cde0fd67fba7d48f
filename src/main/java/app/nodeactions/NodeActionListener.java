package app.nodeactions;

import android.view.View;

import com.lanvaza.thoughts.model.Node;

/**
 * Callbacks for click and drag events on the view of a node.
 */
public interface NodeActionListener {
    /**
     * Callback method to be invoked when an item has been clicked.
     *
     * @param view     The view that was clicked
     * @param position The position of the view in the adapter
     * @param node     The object associated with the view
     */
    void onItemClick(View view, int position, Node node);

    /**
     * Callback method to be invoked when an item has been long-clicked.
     *
     * @param view     The view that was clicked
     * @param position The position of the view in the adapter
     * @param node     The object associated with the view
     * @return true if the event was handled successfully
     */
    boolean onItemLongClick(View view, int position, Node node);

    /**
     * Callback method to be invoked when an item starts being dragged.
     *
     * @param view     The view that started dragging
     * @param position The position of the view in the adapter
     * @param node     The object associated with the view
     */
    void onItemDragStart(View view, int position, Node node);

    /**
     * Callback method to be invoked when an item stops being dragged.
     *
     * @param view     The view that stopped dragging
     * @param position The position of the view in the adapter
     * @param node     The object associated with the view
     */
    void onItemDragEnd(View view, int position, Node node);

    /**
     * Callback method to be invoked when one node was dragged over another.
     *
     * @param view     The view that an item was dropped on
     * @param position The position of the view in the adapter
     * @param node     The object associated with the view
     */
    void onItemDrop(View view, int position, Node node);

}
