package com.lanvaza.flutter

/**
 * Flutter pages the app opens by name; value is the page_name the Flutter side routes on.
 */
enum class FlutterPage(val value: String) {
  DRIVE_HOME("drive_home")
}
