package com.lanvaza.lanvaza.common.event

import com.lanvaza.model.ProjectTag

/**
 * The projects under a project tag changed (the tag was starred, unstarred or edited); project
 * lists and tag lists reload.
 */
class ProjectRefreshEvent(val tag: ProjectTag)
