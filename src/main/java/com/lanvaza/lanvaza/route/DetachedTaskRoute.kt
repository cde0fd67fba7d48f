/*
 * Route that carries only a project, with no task list or stage.
 */
package com.lanvaza.lanvaza.route

import com.lanvaza.model.Project

data class DetachedTaskRoute(
        val project: Project
) : Route()
