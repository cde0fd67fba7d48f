package com.lanvaza.lanvaza.home.project.model

import com.lanvaza.model.ProjectTag

/**
 * A starred project tag as the project list's starred row shows it: the tag itself (opened on a
 * click), its name and project count, and the cover images of its projects.
 */
data class ProjectTagWithProjectThumbnails(
        val projectTag: ProjectTag,
        val thumbnails: List<String>
) {
    val name: String?
        get() = projectTag.name

    val count: Long
        get() = projectTag.projectCount
}
