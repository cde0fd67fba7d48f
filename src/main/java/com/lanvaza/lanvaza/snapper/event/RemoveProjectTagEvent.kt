/*
 * Names a project tag to remove by its string id alone.
 */
package com.lanvaza.lanvaza.snapper.event

data class RemoveProjectTagEvent(val projectTagId: String)
