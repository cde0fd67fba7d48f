/*
 * Checks whether an official application appears among a project's or a list's features, comparing
 * names and stopping at the first match.
 */
package app.core

import com.lanvaza.logic.OfficialApplication
import com.lanvaza.model.Feature
import com.lanvaza.model.Project

class OfficialApplicationUtils {
    companion object {
        @JvmStatic
        fun isAppInProject(project: Project, app: OfficialApplication): Boolean {
            // A null or empty list gives false. Here each feature's name is compared, while
            // hasAppFeature compares its appName.
            if (project.applications.isNullOrEmpty()) {
                return false
            }
            for (feature in project.applications) {
                if (feature.name == app.appName) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasAppFeature(applications: List<Feature>, app: OfficialApplication): Boolean {
            for (feature in applications) {
                if (feature.appName == app.appName) {
                    return true
                }
            }
            return false
        }

    }
}
