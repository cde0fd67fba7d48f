package itemtouch

/**
 * An adapter whose rows can be dragged to new positions by [TaskBoardTouchCallback].
 */
interface ItemTouchAdapter {
    /** A row was dragged onto a row of the same view type; true when the move was applied. */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /** A row was dragged onto a row of another view type; true when the move was applied. */
    fun onItemMoveOntoDifferentTypeOfItem(fromPosition: Int, toPosition: Int): Boolean
}
