/*
 * Holds build flags derived from two fixed switches, the session token and user id read from the
 * shared API client configuration, and a check of hostnames against a list of root domains.
 */
package app.image;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvaza.client.factory.CoreApiFactory;

public class AppConfig {
  private static final String[] TRUSTED_HOSTS = new String[]{"app.example"}; // 根域名

  public static final String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

  /**
   * Chosen once at class load. With isMainline fixed to true, this is the first package name.
   */
  public static final String APP_PACKAGE = isMainline() ? "org.example.notes" : "org.example.notes.deployment";

  public static boolean isMainline() {
    return true;
  }

  public static boolean isStaging() {
    return false;
  }

  /**
   * With the current constants this is false, and isRelease below is true.
   */
  public static boolean isDevMode() {
    return isMainline() && isStaging();
  }

  public static boolean isRelease() {
    return isMainline() && !isStaging();
  }

  public static boolean isNotificationEnabled() {
    return true;
  }

  public static boolean isInternalBuild() {
    return false;
  }

  /**
   * @return token
   */
  public static @Nullable String getToken() {
    return CoreApiFactory.getSharedInstance().getApiConfig().getToken();
  }

  public static String getUserId() {
    return CoreApiFactory.getSharedInstance().getApiConfig().getUserId();
  }

  // hostname is a trusted host or one of its subdomains
  public static boolean isTrustedHost(String hostname) {
    if (TextUtils.isEmpty(hostname)) {
      return false;
    }
    // Lowercased so that matching ignores case; for example, "CDN.App.Example" becomes
    // "cdn.app.example".
    String lowerHostname = hostname.toLowerCase();

    for (String rootHost : TRUSTED_HOSTS) {
      if (lowerHostname.equals(rootHost)) {
        return true;
      }
      // The leading dot limits matches to real subdomains: "cdn.app.example" matches, while
      // "myapp.example" does not.
      if (lowerHostname.endsWith("." + rootHost)) {
        return true;
      }
    }
    return false;
  }
}
