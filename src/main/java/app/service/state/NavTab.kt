package app.service.state

import androidx.annotation.DrawableRes
import com.lanvaza.model.Feature

/**
 * One feature as a row of the tab editor (home/bottomnav): in the bottom bar ("in service") or in
 * the more list. transformState says which list it is in and whether its button may move it to the
 * other one; a tab of the bottom bar can be dragged to another place in it.
 */
class NavTab(
    val id: String,
    val title: String,
    @DrawableRes val iconRes: Int,
    val feature: Feature,
    var isSelected: Boolean
) {
    val transformState = ServiceState(isSelected, false)

    val draggable: Boolean
        get() = transformState.inService
}
