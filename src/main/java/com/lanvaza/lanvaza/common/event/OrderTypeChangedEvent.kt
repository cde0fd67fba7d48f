/*
 * Carries a newly chosen OrderType; toString prints it under the label ChangeProjectsSortType.
 */
package com.lanvaza.lanvaza.common.event

import com.lanvaza.model.OrderType

data class OrderTypeChangedEvent(val projectSortType: OrderType) {

    override fun toString(): String {
        return "ChangeProjectsSortType(projectSortType=$projectSortType)"
    }
}
