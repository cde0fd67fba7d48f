package com.lanvaza.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.idlefish.flutterboost.containers.FlutterFragment
import java.io.Serializable

object FlutterRouter {

  @JvmStatic
  fun createFragment(page: FlutterPage, params: Map<String, Any>?): Fragment {
    // page.value is used as the route directly, without wrapping it in a flutter_page URL.
    return FlutterFragment.withNewEngine()
        .url(page.value)
        .params(params ?: emptyMap())
        .build()
  }

  private fun buildFlutterIntent(context: Context, url: String, params: Map<String, Any>?): Intent? {
    val pageName: String? = Uri.parse(url).getQueryParameter(PLACEHOLDER_PAGE_NAME)
    // A blank or absent page_name returns null, so openPageByUrl logs instead of launching.
    if (pageName.isNullOrBlank()) {
      Log.w("FlutterRouter", "getFlutterIntent: invalid parameter")
      return null
    }
    return BoostFlutterActivity.NewEngineIntentBuilder(FlutterActivity::class.java).apply {
      url(pageName)
      params(params ?: emptyMap())
      backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
    }.build(context)
  }

  private fun buildNativeIntent(context: Context, url: String, params1: Map<String, Any>?, params2: Map<String, Any>?): Intent? {
    val pageName: String = Uri.parse(url).getQueryParameter(PLACEHOLDER_PAGE_NAME).orEmpty()
    // A name unknown to NativePageUrl yields null, and an absent page_name is looked up as an
    // empty string.
    val nativePageClass = NativePageUrl.findPageClass(pageName) ?: return null
    return Intent(context, nativePageClass).apply {
      // Values are tested in order, with String, IntArray and Short before the general
      // Serializable case; values of any other type are skipped with a warning.
      params1?.forEach {
        when (it.value) {
          is String -> putExtra(it.key, it.value as String)
          is IntArray -> putExtra(it.key, it.value as IntArray)
          is Short -> putExtra(it.key, it.value as Short)
          is Serializable -> putExtra(it.key, it.value as Serializable)
          else -> Log.w("FlutterRouter", "getNativeIntent: unSupport Serializable for key" + it.key)
        }
      }
      // Applied after params1, so a key present in both maps ends up with the params2 value.
      params2?.forEach {
        when (it.value) {
          is String -> putExtra(it.key, it.value as String)
          is IntArray -> putExtra(it.key, it.value as IntArray)
          is Short -> putExtra(it.key, it.value as Short)
          is Serializable -> putExtra(it.key, it.value as Serializable)
          else -> Log.w("FlutterRouter", "getNativeIntent: unSupport Serializable for key" + it.key)
        }
      }
    }
  }

  @JvmStatic
  fun openPage(context: Context, pagePath: FlutterPage, params1: Map<String, Any>?, params2: Map<String, Any>?) {
    // Always builds a flutter_page URL with request code 0, so this entry never takes the native
    // branch.
    openPageByUrl(context, FlutterPageUrl.toUrl(pagePath), params1, 0, params2)
  }

  @JvmStatic
  fun openPageByUrl(context: Context, url: String, params1: Map<String, Any>?, requestCode: Int, params2: Map<String, Any>?) {
    val intent: Intent? =
        when {
          url.startsWith(TEMPLATE_URL_NATIVE) -> buildNativeIntent(context, url, params1, params2)
          url.startsWith(TEMPLATE_URL_FLUTTER) -> buildFlutterIntent(context, url, params1)
          else -> null
        }
    if (intent != null) {
      // An Activity can receive the result via requestCode, while any other context needs
      // FLAG_ACTIVITY_NEW_TASK to start an activity.
      if (context is Activity) {
        context.startActivityForResult(intent, requestCode)
      } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
      }
    } else {
      Log.w("FlutterRouter", "openPageByUrl: invalid url: $url.")
    }
  }

  private const val PLACEHOLDER_PAGE_NAME = "page_name"
  private const val TEMPLATE_URL_NATIVE = "lanvaza://native_page"
  private const val TEMPLATE_URL_FLUTTER = "lanvaza://flutter_page"
}
