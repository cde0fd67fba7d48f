package com.lanvaza.lanvaza.common.event

import com.lanvaza.model.OrderType

/**
 * The sort order picked in the project sort sheet; the project list switches to it.
 */
data class ProjectTagSelectEvent(val projectTag: OrderType)
