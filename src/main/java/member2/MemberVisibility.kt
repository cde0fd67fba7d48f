/*
 * Tells a callback whether the given data holds no Member with section "parent-visible". The
 * callback receives the same list back alongside the flag.
 */
package member2

import com.lanvaza.model.Member

class MemberVisibility(private val callback: MentionDataCallback) {

    fun updateVisibility(data: List<Any>) {

        var parentVisible = false
        if (data.isNotEmpty()) {
            parentVisible = data.any {
                it is Member && "parent-visible" == it.section
            }
        }
        // The flag sent is the negation. It is true for an empty list, or when no Member has that
        // section.
        callback.onVisibilityChanged(!parentVisible, data)
    }
}
