/*
 * Pairs a mutable untyped value with its optional SceneField.
 */
package taskfield

import com.lanvaza.model.scenefieldconfig.SceneField

data class ItemSceneField(var content: Any?, val sceneField: SceneField?)
