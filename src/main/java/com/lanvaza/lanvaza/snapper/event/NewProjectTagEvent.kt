/*
 * Wraps a new ProjectTag; two events with equal tags compare equal.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.ProjectTag

data class NewProjectTagEvent(val projectTag: ProjectTag)
