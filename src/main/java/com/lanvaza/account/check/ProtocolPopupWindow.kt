/*
 * Shows a short protocol hint in an arrowed popup placed above or below an anchor view, and
 * dismisses it automatically after three seconds. The constructor inflates the content, sets the
 * text and shows the arrow that points toward the anchor for the chosen side. show places the
 * popup at an absolute position above the anchor, or as a drop-down below it. Every show override
 * restarts the dismiss timer on the main looper.
 */
package com.lanvaza.account.check

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.lanvaza.account.R
import app.util.DensityUtil

class ProtocolPopupWindow(
    private val activity: Activity,
    private val isOnUp: Boolean,
    text: String
) :
    PopupWindow(activity) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checks isShowing because the popup may already have been dismissed before the delay ends.
     */
    private val dismissRunnable = Runnable {
        if (isShowing) {
            dismiss()
        }
    }
    private val dismissDelayMillis = 3000L

    init {
        contentView = View.inflate(activity, R.layout.account_popup_protocol, null) as View
        contentView.run {
            findViewById<TextView>(R.id.tvTitle).text = text

            val arrowUp = findViewById<View>(R.id.arrowUp)
            val arrowDown = findViewById<View>(R.id.arrowDown)
            if (isOnUp) {
                arrowUp.visibility = View.INVISIBLE
                arrowDown.visibility = View.VISIBLE
            } else {
                arrowUp.visibility = View.VISIBLE
                arrowDown.visibility = View.INVISIBLE
            }
        }

        // Removes PopupWindow's default background so only the inflated layout is drawn.
        setBackgroundDrawable(null)
    }

    private fun dismissDelay() {
        // Removing the pending runnable first means repeated shows restart the three-second delay
        // instead of queueing several dismissals.
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, dismissDelayMillis)
    }

    fun show(anchor: View, dx: Float, dy: Float) {
        // A call while the popup is already showing is ignored, and the timer is not restarted.
        if (isShowing) return
        if (isOnUp) {
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            // measure(0, 0) passes UNSPECIFIED in both dimensions, which gives the content's
            // natural height needed to place it above the anchor.
            contentView.measure(0, 0)
            // Example: anchor top at window y=500, content 120 px tall, dy converting to 10 px
            // gives y = 500 - 120 + 10 = 390, so the popup's bottom sits 10 px below the anchor's
            // top.
            showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0] + DensityUtil.dip2px(activity, dx),
                location[1] - contentView.measuredHeight + DensityUtil.dip2px(activity, dy)
            )
        } else {
            // Below the anchor, dx and dy are dip offsets converted to pixels.
            PopupWindowCompat.showAsDropDown(
                this,
                anchor,
                DensityUtil.dip2px(activity, dx),
                DensityUtil.dip2px(activity, dy),
                Gravity.BOTTOM
            )
        }

    }

    /**
     * Every show variant arms the auto-dismiss only after the framework has shown the window.
     */
    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        dismissDelay()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        dismissDelay()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        dismissDelay()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        dismissDelay()
    }
}
