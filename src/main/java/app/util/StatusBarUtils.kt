/*
 * Status bar helpers. One replaces a view's top padding with the status bar height or zero. The
 * other makes the status bar transparent, lets content lay out behind it and asks for light-bar
 * (dark) icons.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Returns false only when view is null. Left, right and bottom padding are kept.
 */
fun Context.applyStatusBarPadding(view: View?, isSignIn: Boolean): Boolean {
    return view?.run {
        setPadding(paddingLeft,
            if (isSignIn) DensityUtil.getStatusBarHeight(this@applyStatusBarPadding) else 0,
            paddingRight,
            paddingBottom)
        true
    } ?: false
}

fun Activity.makeStatusBarTransparent() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    val decorView = window.decorView
    // Explicitly specify those SYSTEM_UI flags when layout happens
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    // Add flag to ask window background to draw the bar background
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Works together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the window paints this transparent
    // color.
    window.statusBarColor = Color.TRANSPARENT
}
