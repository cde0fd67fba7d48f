/*
 * Event pairing a config id with its parsed ProjectSceneConfigDelta.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.response.ProjectSceneConfigDelta

data class ChangeProjectSceneConfigEvent(val configId: String, val configDelta: ProjectSceneConfigDelta)
