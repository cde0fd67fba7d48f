/*
 * Static checks for whether an official application appears among a project's applications or in a
 * list of features, both matching by exact appName equality.
 */
package com.lanvaza.logic

import com.lanvaza.model.Feature
import com.lanvaza.model.Project

/**
 * 应用处理逻辑
 */
class ApplicationLogic {
    companion object {
        /**
         * 检查对应项目是否安装对应应用
         *
         * @param project 项目
         * @param app     应用
         * @return 是否安装
         */
        @JvmStatic
        fun hasProjectApplication(project: Project, app: OfficialApplication): Boolean {
            // A null or empty application list means nothing is installed, so this returns false
            // before iterating.
            if (project.applications.isNullOrEmpty()) {
                return false
            }
            project.applications.forEach {
                if (it.name == app.appName) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasFeatureApplication(applications: List<Feature>, app: OfficialApplication): Boolean {
            // An empty list falls through to false, and the first equal appName returns at once.
            applications.forEach {
                if (it.appName == app.appName)
                    return true
            }
            return false
        }
    }
}
