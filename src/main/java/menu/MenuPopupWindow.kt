/*
 * Shows a MenuAdapter list as a focusable drop-down popup next to the view whose id matches a
 * MenuItem's itemId. init builds the RecyclerView content and wraps the caller's listener, so the
 * popup dismisses itself after forwarding a click. showAt dims the host window and opens the
 * popup; the dismiss listener restores full opacity. The context must be an Activity, because
 * showAt and the dismiss path both cast it.
 */
package menu

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtil
import com.lanvaza.util.R

/**
 * Description : menu popup window based on [MenuAdapter]
 *
 */
class MenuPopupWindow(private val context: Context, menuList: List<MenuItem2>,
                      menuClickListener: MenuAdapter.OnMenuItemClickListener) : PopupWindow(context) {

    private fun onDismissed() {
        setWindowDimmed(context as Activity, false)
    }

    private fun setWindowDimmed(activity: Activity?, dimmed: Boolean) {
        if (activity == null) {
            return
        }
        val window = activity.window
        val lp = window.attributes

        if (dimmed) {
            // Alpha 0.4 fades the whole activity window while the popup is open; 1.0 restores it.
            // The attributes are reassigned below so the change takes effect.
            lp.alpha = 0.4f
        } else {
            lp.alpha = 1.0f
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
    }

    fun showAt(anchor: MenuItem) {
        var anchorView = (context as Activity).findViewById<View>(anchor.itemId)
        // If no view has that id, nothing is shown and the window is not dimmed.
        if (anchorView != null) {
            setWindowDimmed(context, true)
            // Shifts the popup left by the anchor width plus 16dp in pixels; for example, a 48px
            // anchor where 16dp is 48px gives an offset of -96.
            showAsDropDown(anchorView, (0 - anchorView.width
                    - DensityUtil.dpToPx(context, 16f)), 0);
        }

    }

    init {
        val layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_menu_recyclerview, null)
        val recycler = layout.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.setLayoutManager(LinearLayoutManager(context))
        recycler.adapter = MenuAdapter(context, menuList, object : MenuAdapter.OnMenuItemClickListener {
            override fun onMenuItemClick(menu: MenuItem2, position: Int) {
                menuClickListener.onMenuItemClick(menu, position)
                // The forwarded listener may already have closed the popup, so dismiss runs only
                // while it is showing.
                if (isShowing)
                    dismiss()
            }
        })
        contentView = layout
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        // A non-null background lets outside touches and back presses dismiss the popup on some
        // platform levels.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.anim_menu_popup_window
        setOnDismissListener(PopupWindow.OnDismissListener {
            onDismissed()
        })
    }
}
