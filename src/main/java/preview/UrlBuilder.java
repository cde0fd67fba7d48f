/*
 * Builds a preview link from the base url given by ConfigBuilder. It adds query parameters for the
 * resource, the bound id, a fixed user bound type, the preview action, no title, the JSON styles
 * and the access token.
 */
package preview;

import android.net.Uri;

import app.config2.ConfigBuilder;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class UrlBuilder {

    /**
     *  构建预览链接
     */
    public static String buildPreviewUrl(String resourceId, String boundId,String accessToken){
        String url = buildBaseUrl();
        StyleConfig styleConfig = StyleConfig.createDefault();
        Gson gson = new Gson();

        // Gson turns the default config into {"style":{"width":"0","height":"0"}} before it is
        // encoded.
        String styles = gson.toJson(styleConfig);

        // Parameters sit in a HashMap, so their order in the query string is not fixed. Values are
        // URL-encoded when appended, including the JSON styles string.
        Map<String,String> queryParams = new HashMap<>();
        queryParams.put("resourceId", resourceId);
        queryParams.put("boundId", boundId);
        queryParams.put("boundType", "user");
        queryParams.put("action", "preview");
        queryParams.put("withTitle","false");
        queryParams.put("styles",styles);
        queryParams.put("access_token",accessToken);
        return appendQuery(queryParams,url);
    }

    private static String buildBaseUrl() {
        return new ConfigBuilder().build().getBaseUrl();
    }


    private static String appendQuery(Map<String,String> params,String base){
        // Only a null or empty map returns an empty string instead of the base url;
        // buildPreviewUrl always passes seven entries.
        if (params == null  || params.isEmpty()){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(base).append("?");

        for (Map.Entry<String,String> entry : params.entrySet()){
            String value = Uri.encode(entry.getValue());
            sb.append(entry.getKey())
                    .append("=")
                    .append(value)
                    .append("&");
        }

        // Drops the trailing ampersand: base "h" with one entry a=1 builds "h?a=1&" and returns
        // "h?a=1".
        return sb.toString().substring(0,sb.length() - 1);
    }
}
