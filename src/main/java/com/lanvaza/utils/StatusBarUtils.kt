/*
 * Switches the status-bar text and icons between dark and light for the current Activity. There
 * are three routes: a MIUI route and a Flyme route that reach vendor-only fields and methods by
 * reflection, and a standard route that toggles View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 * setStatusBarDarkModeForType picks the route by number, and setStatusBarDarkMode always asks for
 * the standard one.
 */
@file:JvmName("StatusBarUtils")

package com.lanvaza.utils

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 设置状态栏字体图标为深色
 *
 * @param dark     是否把状态栏字体及图标颜色设置为深色
 * @return boolean 成功执行返回true
 */
fun Activity.setMiuiStatusBarDarkMode(dark: Boolean): Boolean {
    // Every vendor member is looked up by name. If any class, field or method is missing, the
    // exception is logged and the method returns false.
    try {
        val clazz = window.javaClass
        val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
        val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
        val darkModeFlag = field.getInt(layoutParams)
        val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        if (dark) {
            // Both calls pass the flag as the second argument. The first argument is the flag to
            // turn dark mode on, or 0 to turn it off.
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag)//状态栏黑色字体
        } else {
            extraFlagField.invoke(window, 0, darkModeFlag)//清除黑色字体
        }
        if (dark) {
            // The standard light-status-bar flag is set here as well. When dark is false the whole
            // visibility value is replaced with 0, which also clears any other system UI flags
            // already set.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = 0
        }
        return true
    } catch (e: Exception) {
        LogUtils.error("StatusBarUtil", "setMiuiUI", e)
    }

    return false
}

/**
 * 设置状态栏深色浅色切换
 *
 * @return boolean 成功执行返回true
 */
fun Activity.setFlymeStatusBarDarkMode(dark: Boolean): Boolean {
    try {
        // The flag change is made on the window's attributes and only takes effect once they are
        // assigned back to window.attributes.
        val lp = window.attributes
        val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
        val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
        darkFlag.isAccessible = true
        meizuFlags.isAccessible = true
        // The dark-icon constant is static, so it is read with a null receiver.
        val bit = darkFlag.getInt(null)
        var value = meizuFlags.getInt(lp)
        if (dark) {
            value = value or bit
        } else {
            // Clears only that bit. With value 0b1010 and bit 0b0010 the result is 0b1000.
            value = value and bit.inv()
        }
        meizuFlags.setInt(lp, value)
        window.attributes = lp
        return true
    } catch (e: Exception) {
        LogUtils.error("StatusBarUtil", "setFlymeUI", e)
    }

    return false

}

/**
 * 设置状态栏文字颜色
 * @param dark 是否把状态栏文字及图标颜色设置为深色
 * @return boolean 成功执行返回true
 */
fun Activity.setLightStatusBarM(dark: Boolean): Boolean {
    val decorView = window.decorView
    // Only the light-status-bar bit is changed and every other flag is kept. The new value is
    // written only when it differs, and the method always reports true.
    val vis = decorView.systemUiVisibility
    val newVis = if (dark) {
        vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    if (decorView.systemUiVisibility != newVis) {
        decorView.systemUiVisibility = newVis
    }
    return true

}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun Activity.setStatusBarColor2(colorRes: Int) {
    // colorRes is a color resource ID that is resolved to a color before it is assigned.
    window.statusBarColor = resources.getColor(colorRes)
}

/**
 * 设置状态栏文字为深色或浅色
 */
fun Activity.setStatusBarDarkMode(isDarkMode: Boolean): Boolean {
    // The type is always 3, so this call always takes the standard route.
    val PHONE_TYPE = 3
    return setStatusBarDarkModeForType(PHONE_TYPE, isDarkMode)
}

/**
 * @param phoneType 0: MIUI 1: Flyme 其他: 系统方式
 */
fun Activity.setStatusBarDarkModeForType(phoneType: Int, isDarkMode: Boolean): Boolean {
    // Only 0 and 1 choose a vendor route. Every other value, including 2, goes to
    // setLightStatusBarM.
    return when (phoneType) {
        0 -> setMiuiStatusBarDarkMode(isDarkMode)
        1 -> setFlymeStatusBarDarkMode(isDarkMode)
        3 -> setLightStatusBarM(isDarkMode)
        else -> setLightStatusBarM(isDarkMode)
    }
}
