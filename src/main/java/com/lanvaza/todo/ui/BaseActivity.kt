/*
 * Base activity that applies the status bar theme before super.onCreate and watches the window's
 * visible height to report when the soft keyboard shows or hides. It also offers a permission
 * helper that requests only missing permissions, and a helper that lays the window out as a
 * full-width bottom panel.
 */
package com.lanvaza.todo.ui

import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lanvaza.todo.R
import com.lanvaza.util.widget.activity.BaseCommonActivity
import app.util.DensityUtil

open class BaseActivity :  BaseCommonActivity() {

    override fun getOwnedToolBar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarTheme(statusBarThemeType)
        super.onCreate(savedInstanceState)
        initKeyboardListener()
    }

    companion object {
        private const val MIN_KEYBOARD_HEIGHT_PX = 150
    }

    /**
     * 增加软键盘状态监听
     */
    private fun initKeyboardListener() {
        val decorView: View = window.decorView
        // This local is captured by the listener and persists across layouts. A value of 0 means
        // nothing has been measured yet, so the first layout only records the height.
        var lastVisibleDecorViewHeight = 0
        decorView.let {
            it.viewTreeObserver.addOnGlobalLayoutListener {
                val visibleFrame = Rect()
                decorView.getWindowVisibleDisplayFrame(visibleFrame)
                // 进入Activity时会布局，第一次调用onGlobalLayout，先记录开始软键盘未弹出时的底部显示工作区高度
                val visibleDecorViewHeight = visibleFrame.height()
                // 说明如果在之前已经统计了可见高度，则当前需要将前后两次可见高度进行比对
                // 当前视图可见高度小于原始视图高度-至少150px，则认为屏幕已被键盘占用。
                if (lastVisibleDecorViewHeight != 0) {
                    // A change must exceed 150 px in either direction. For example, a height of
                    // 2000 then 1200 fires shown (2000 > 1350). Going from 1200 back to 2000 fires
                    // hidden (1350 < 2000). A change of 150 px or less fires neither.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {
                        onKeyboardShown()
                    } else {
                        // 当前视图显示高度大于原来底部内容可显示高度-至少150px，则认为屏幕已将键盘收起
                        if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                            onKeyboardHidden()
                        }
                    }
                }

                // 更新前一次可见高度为当前值
                lastVisibleDecorViewHeight = visibleDecorViewHeight
            }
        }

    }
    open fun onKeyboardShown() {
    }

    open fun onKeyboardHidden() {
    }

    /**
     * Returns true when every permission is already granted, including when none are passed.
     * Otherwise it requests only the missing ones under requestCode and returns false, and the
     * answer arrives through the activity's permission result callback.
     */
    protected fun checkPermissionAndRequest(
        requestCode: Int,
        vararg permissions: String
    ): Boolean {
        val needPermission = ArrayList<String>()
        for (permission in permissions) {
            val res = ContextCompat.checkSelfPermission(
                this,
                permission
            )
            if (res != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(permission)
            }
        }
        if (needPermission.isEmpty()) {
            return true
        }
        ActivityCompat.requestPermissions(
            this,
            needPermission.toTypedArray(),
            requestCode
        )
        return false
    }

    //设置dialog形式的布局
    fun setDialogWindowLayout() {
        // The window becomes full width with the height from DensityUtil and is pinned to the
        // bottom of the screen.
        val height = DensityUtil.getDialogHeight(this)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        window.setGravity(Gravity.BOTTOM)
    }
}
