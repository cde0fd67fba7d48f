/*
 * Pairs a mutable due date with its SceneField and a supplement-required flag.
 */
package taskfield

import com.lanvaza.model.scenefieldconfig.SceneField
import java.util.Date

data class DueDateField(
    var date: Date?,
    val isSupplementRequiredField: Boolean,
    val sceneField: SceneField?
)
