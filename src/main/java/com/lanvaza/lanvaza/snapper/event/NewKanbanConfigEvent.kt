/*
 * Wraps a new KanbanConfig as one value; data class gives value-based equality.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.KanbanConfig

data class NewKanbanConfigEvent(val kanbanConfig: KanbanConfig)
