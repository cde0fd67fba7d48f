/*
 * Shows a to-do's details inside a bottom sheet that fills the window and is anchored to its
 * bottom edge. It reuses the parent detail activity's setup and only swaps the layout and adds
 * sheet behaviour. initView builds the sheet after the parent's view setup, so the sheet view must
 * exist in the inflated layout. The page hides the keyboard and finishes when the sheet is swiped
 * hidden or the surrounding container is tapped.
 */
package com.lanvaza.todo.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvaza.todo.R
import com.lanvaza.utils.KeyboardUtils
import app.view.click.ViewClicks
import java.util.concurrent.TimeUnit

class BottomSheetTodoDetailActivity : TodoDetailActivity() {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is made full size so the sheet can slide across the whole screen height, and
        // gravity pins the content to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun getContentViewRes(): Int = R.layout.activity_bottom_sheet_todo_detail

    override fun initView() {
        super.initView()
        initBottomSheet()
    }

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheet))
        with(bottomSheetBehavior) {
            // Because the sheet is hideable and skips the collapsed state, a downward drag goes
            // straight from expanded to hidden, and the callback below turns that into finish.
            isHideable = true
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        KeyboardUtils.hideKeyboard(this@BottomSheetTodoDetailActivity)
                        this@BottomSheetTodoDetailActivity.finish()
                    }
                }

                override fun onSlide(view: View, slideOffset: Float) {}
            })
        }
        // Tapping the area around the sheet closes the page
        ViewClicks.clicks(findViewById<CoordinatorLayout>(R.id.bottomSheetContainer))
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // throttleFirst keeps only the first tap in each 800 ms window, so a double
                    // tap runs this only once.
                    KeyboardUtils.hideKeyboard(this@BottomSheetTodoDetailActivity)
                    this@BottomSheetTodoDetailActivity.finish()
                }
                .subscribe()
    }

    override fun onKeyboardShown() {
        super.onKeyboardShown()
        // Forces the sheet back to expanded whenever the parent reports the keyboard shown, in
        // case it was dragged out of that state.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        @JvmStatic
        fun goTo(context: Context, taskId: Long) {
            with(Intent(context, BottomSheetTodoDetailActivity::class.java)) {
                // This is the same extra key that NormalTodoDetailActivity.goTo uses, so both
                // variants receive the task id the same way.
                putExtra("taskId", taskId)
                context.startActivity(this)
            }
        }
    }
}
