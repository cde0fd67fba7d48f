/*
 * Pairs content of any type with its scene field, serializable.
 */
package com.lanvaza.lanvaza.testcase.uimodel

import com.lanvaza.model.scenefieldconfig.SceneField
import java.io.Serializable

data class ItemFieldData(
    val content: Any?,
    val sceneField: SceneField
) : Serializable
