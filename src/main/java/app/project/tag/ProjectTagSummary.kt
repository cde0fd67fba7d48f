/*
 * Wraps a ProjectTag with thumbnail URLs, exposing the tag's name and its project count converted
 * to Int.
 */
package app.project.tag

import com.lanvaza.model.ProjectTag

class ProjectTagSummary(
    val payload: ProjectTag,
    private val projectThumbnailUrls: List<String>
) {
    val payloadName: String
        get() = payload.name

    fun getProjectCount(): Int {
        return payload.projectCount.toInt();
    }

    fun getProjectThumbnailUrls(): List<String> {
        return projectThumbnailUrls
    }
}
