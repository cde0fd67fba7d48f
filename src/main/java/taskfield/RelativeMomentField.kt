/*
 * Holds a type string and an optional MomentRelative; equality is by identity, not by value.
 */
package taskfield

import com.lanvaza.lanvaza.task.uimodel.MomentRelative

class RelativeMomentField(val type: String, val moment: MomentRelative?) {
}
