/*
 * Pairs a title with its list of project scene field configs.
 */
package com.lanvaza.lanvaza.finder

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig

class FieldConfigGroup(val title: String, val configList: List<ProjectSceneFieldConfig>)
