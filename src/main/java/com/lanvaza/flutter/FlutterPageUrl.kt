/*
 * Builds the flutter_page URL whose page_name query holds the page's value.
 */
package com.lanvaza.flutter

object FlutterPageUrl {

  @JvmStatic
  fun toUrl(pagePath: FlutterPage): String = "lanvaza://flutter_page?page_name=${pagePath.value}"

}
