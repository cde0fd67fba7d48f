/*
 * Turns on bounce for swipes in ItemTouchHelper and supplies an interpolator that maps each
 * fraction to a third of itself, so 0.6 becomes 0.2.
 */
package com.lanvaza.todo.ui.widget.itemtouchhelper.ext

import com.lanvaza.todo.ui.widget.itemtouchhelper.ItemTouchHelper

class SwipeBounceItemTouchHelper(callback: ItemTouchHelper.Callback) :
        ItemTouchHelper(callback) {

    override fun bounceSwipe(): Boolean {
        return true
    }

    override fun getSwipeDisplacementInterpolator(): SwipeDisplacementInterpolator {
        return SwipeDisplacementInterpolator { fraction -> fraction / 3 }
    }
}
