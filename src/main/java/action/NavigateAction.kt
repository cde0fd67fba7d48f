package action

/**
 * A step that a banner runs when it is tapped, closed or one of its buttons is pressed.
 */
fun interface NavigateAction {
    fun run()
}
