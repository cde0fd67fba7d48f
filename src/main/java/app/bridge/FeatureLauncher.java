/*
 * Opens a Feature in one of two ways: by calling its URL as an API, or by showing it as a page. In
 * api mode it sends a GET with locale, request id, stored OAuth2 token and user-agent headers. It
 * then toasts the response's message field or a default success text, and failures or status codes
 * outside 200 to 399 toast a server error. In other modes, placeholders in the URL are filled from
 * params. The gray-scale switch plus an external-URL check then choose between the system browser
 * and BridgeWebViewActivity.
 */
package app.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lanvaza.model.Feature;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.CommonHeaders;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.IntentUtil;
import app.common.UrlMatcher;
import app.image.AppConfig;
import appcontext.AppContextHolder;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class FeatureLauncher {
  private static final String TAG = FeatureLauncher.class.getSimpleName();
  private Context context;

  public FeatureLauncher(Context context) {
    this.context = context;
  }

  /**
   * Each $name$ token is replaced by the URL-encoded value of the same-named field of params as
   * serialized by Gson. For example, "x?q=$title$" with title "a b" becomes "x?q=a+b". Tokens
   * whose field is missing or is an object or array stay unchanged. params must serialize to a
   * JSON object, or getAsJsonObject throws.
   */
  public static String replaceParams(String url, Object params) {
    if (params == null) {
      return url;
    }

    JsonObject paramJson = new GsonBuilder().create().toJsonTree(params).getAsJsonObject();
    Pattern pattern = Pattern.compile("\\$\\w+\\$");
    Matcher matcher = pattern.matcher(url);
    // The matcher scans the original string, so reassigning url does not disturb it;
    // String.replace swaps every copy of a token at once.
    while (matcher.find()) {
      String found = matcher.group();
      String fieldName = found.replaceAll("\\$", "");
      JsonElement fieldJson = paramJson.has(fieldName) ? paramJson.get(fieldName) : null;
      if (fieldJson != null && fieldJson.isJsonPrimitive()) {
        String replacement;
        String fieldValue = fieldJson.getAsString();
        try {
          replacement = URLEncoder.encode(fieldValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          LogUtils.error(TAG, e, e);
          replacement = fieldValue;
        }
        url = url.replace(found, replacement);
      }
    }

    return url;
  }

  public void open(Feature feature, Object params) {
    // Any other mode, including a null one, takes the page path, since the constant's equals
    // handles null.
    if ("api".equals(feature.mode)) {
      String url = feature.url;
      // In api mode an empty URL does nothing.
      if (!StringUtils.isEmpty(url)) {
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build();
        Request request = new Request.Builder()
            .url(url)
            .addHeader("accept-language",
                AppContextHolder.getInstance().getContext().getResources().getConfiguration().locale.getLanguage())
            .addHeader("X-Request-ID", UUID.randomUUID().toString())
            .addHeader("Authorization", "OAuth2 " + SharedPrefProvider.getUserSecureSharedPref()
                .getString("tb_access_token", ""))
            .addHeader("User-Agent", CommonHeaders.UserAgent.getDefaultValue())
            .build();
        // The request runs asynchronously and open returns at once; results are reported only
        // through toasts.
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(@NonNull Call call, @NonNull IOException e) {
            ToastUtils.showToastRes(R.string.error_server_error);
          }

          @Override
          public void onResponse(@NonNull Call call, @NonNull Response response)
              throws IOException {
            int code = response.code();
            // Both 2xx and 3xx codes count as success.
            if (code >= 200 && code < 400) {
              try {
                String message = null;
                ResponseBody rb = response.body();
                if (rb != null) {
                  JsonObject result = (JsonObject) new JsonParser().parse(rb.string());
                  // A missing or non-primitive message falls back to the default success toast.
                  if (result.has("message") && result.get("message").isJsonPrimitive()) {
                    message = result.get("message").getAsString();
                  }
                }
                if (StringUtils.isEmpty(message)) {
                  ToastUtils.showToastRes(R.string.api_success);
                } else {
                  ToastUtils.showToast(message);
                }
              } catch (JsonSyntaxException e) {
                LogUtils.error(TAG, "response parse error", e);
                ToastUtils.showToastRes(R.string.api_success);
              }
            } else {
              // Closes the unread response on the error path.
              response.close();
              ToastUtils.showToastRes(R.string.error_server_error);
            }
          }
        });
      }
    } else {
      String url = replaceParams(feature.url, params);
      if (GrayscaleFeatures.INSTANCE.shouldUseOutUrlBrowser(!AppConfig.isMainline()) &&
          UrlMatcher.isExternalUrl(url)) {
        IntentUtil.openInBrowser(context, url);
      } else {
        BridgeWebViewActivity.launch(context, url, feature.name);
      }
    }
  }
}
