package com.lanvaza.model

/**
 * Project tag list, and the default selected project tag.
 */
class ProjectTagSelectedInfo(val projectTags : List<ProjectTag>, val selectedProjectTag: ProjectTag?)
