/*
 * Payload that picks which placeholder variant ProjectsPlaceholderDelegate shows.
 */
package app.project.section

import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsPlaceholderType

data class ProjectsPlaceholderItem(val type: ProjectsPlaceholderType)
