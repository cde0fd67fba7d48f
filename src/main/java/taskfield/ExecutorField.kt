/*
 * Pairs a mutable executor Member with its optional SceneField.
 */
package taskfield

import com.lanvaza.model.Member
import com.lanvaza.model.scenefieldconfig.SceneField

data class ExecutorField(
    var content: Member?,
    val sceneField: SceneField?
)
