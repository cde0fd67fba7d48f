/*
 * Maps native page_name values to activity classes for FlutterRouter's native branch, and unknown
 * names return null.
 */
package com.lanvaza.flutter

import com.lanvaza.lanvaza.comment.FilePickerMessengerActivity
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity

object NativePageUrl {

  private val pageClasses = mapOf<String, Class<out Any>>(
    "home" to HomeActivity::class.java,
    "file_detail_page" to WorkPreviewActivity::class.java,
    "file_picker" to FilePickerMessengerActivity::class.java
  )

  fun findPageClass(pageName: String): Class<out Any>? = pageClasses[pageName]

}
