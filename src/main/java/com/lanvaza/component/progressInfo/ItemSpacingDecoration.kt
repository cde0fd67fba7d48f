/*
 * Adds an 8dp gap to the right of every item in a RecyclerView, converted to pixels for the item's
 * screen density.
 */
package com.lanvaza.component.progressInfo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtil

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = DensityUtil.dp2px(view.context, 8F)
    }
}
