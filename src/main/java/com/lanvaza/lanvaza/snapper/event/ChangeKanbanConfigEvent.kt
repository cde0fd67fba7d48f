/*
 * Event carrying a parsed KanbanConfigDelta; being a data class, it has value equality.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.KanbanConfigDelta

data class ChangeKanbanConfigEvent(val kanbanConfigDelta: KanbanConfigDelta)
