/*
 * Plain holder for one menu entry: an id, a title, a resource id and a flag for a top divider.
 */
package com.lanvaza.model

class MenuViewData {
    var menuId = ""
    var title = ""
    var resId = 0
    var hasTopDivider = false

    /**
     * This constructor leaves hasTopDivider false.
     */
    constructor(menuId: String, resId: Int, title: String) {
        this.menuId = menuId
        this.resId = resId
        this.title = title
    }

    constructor(menuId: String, resId: Int, title: String, hasTopDivider: Boolean) {
        this.menuId = menuId
        this.resId = resId
        this.title = title
        this.hasTopDivider = hasTopDivider
    }

}
