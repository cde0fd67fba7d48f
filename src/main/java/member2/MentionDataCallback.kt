package member2

/**
 * Told by MemberVisibility whether the mention list's visibility switch shows, with the list that
 * it looked at.
 */
interface MentionDataCallback {
    fun onVisibilityChanged(visible: Boolean, data: List<Any>)
}
