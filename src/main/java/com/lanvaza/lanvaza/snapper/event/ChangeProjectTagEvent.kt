/*
 * Event carrying a changed ProjectTag; being a data class, it has value equality.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.ProjectTag

data class ChangeProjectTagEvent(val projectTag: ProjectTag)
