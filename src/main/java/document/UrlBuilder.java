/*
 * Builds web addresses for documents. The edit builders put a fixed parameter set, JSON styles and
 * the access token into a query string on the web host. The doc and folder builders format a path
 * onto the API host after removing a trailing api/.
 */
package document;

import android.net.Uri;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.thoughts.CustomStyles;

import app.config3.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public final class UrlBuilder {

    //拼接url
    public static String appendQuery(String url, Map<String, String> params) {
        // Null or empty params return an empty string, not the bare url.
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(url).append("?");

            for (Map.Entry<String, String> param : params.entrySet()) {
                // Only values are encoded; keys are appended as they are. The order of the pairs
                // follows the map's iteration order.
                String value = Uri.encode(param.getValue());

                sb.append(param.getKey())
                        .append("=")
                        .append(value)
                        .append("&");
            }

            // Drops the trailing "&". For example, {a=1} builds "url?a=1&" and returns "url?a=1".
            return sb.toString().substring(0, (sb.length() - 1));
        }
        return "";
    }

    //构建文档修改
    public static String buildDocEditUrl(String workspaceId, String docId, String accessToken) {
        // Both edit builders send the same nine parameters and differ only in their argument
        // names.
        String webHost = ServerUrls.getInstance().getWebHost();
        CustomStyles customStyles = CustomStyles.create();
        // The styles object is serialized to JSON here, and appendQuery then percent-encodes it.
        String styles = new Gson().toJson(customStyles);
        Map<String, String> params = new HashMap<>();
        params.put("boundId", workspaceId);
        params.put("resourceId", docId);
        params.put("action", "edit");
        params.put("styles", styles);
        params.put("platform", "android");
        params.put("front_version", "16abee11");
        params.put("withPopover", "false");
        params.put("withChildren", "false");
        params.put("access_token", accessToken);
        return appendQuery(webHost, params);
    }

    //文档修改2
    public static String buildDocEditUrlV2(String boundId, String resourceId, String accessToken) {
        String webHost = ServerUrls.getInstance().getWebHost();
        CustomStyles customStyles = CustomStyles.create();
        String styles = new Gson().toJson(customStyles);

        Map<String, String> params = new HashMap<>();

        params.put("boundId", boundId);
        params.put("resourceId", resourceId);
        params.put("action", "edit");
        params.put("styles", styles);
        params.put("platform", "android");
        params.put("front_version", "16abee11");
        params.put("withPopover", "false");
        params.put("withChildren", "false");
        params.put("access_token", accessToken);

        return appendQuery(webHost, params);
    }

    //组合node
    public static String buildDocUrl(String workspaceId, String docId) {
        String thoughtsHost = ServerUrls.getInstance().getApiHost();
        // replaceAll removes every "api/" in the string, not only the trailing one. For example, a
        // host ending in .../api/ becomes .../, and the result then becomes
        // .../workspaces/w1/docs/d1.
        if (thoughtsHost.endsWith("api/")) {
            thoughtsHost = thoughtsHost.replaceAll("api/", "");
        }
        String url = thoughtsHost + "workspaces/%s/docs/%s";
        // The host is part of the format string, so any % in it would also be read by
        // String.format.
        return String.format(url, workspaceId, docId);
    }

    //组合文件夹
    public static String buildFolderUrl(String workspaceId, String folderId) {
        String thoughtsHost = ServerUrls.getInstance().getApiHost();
        if (thoughtsHost.endsWith("api/")) {
            thoughtsHost = thoughtsHost.replaceAll("api/", "");
        }
        String url = thoughtsHost + "workspaces/%s/folders/%s";
        return String.format(url, workspaceId, folderId);
    }
}
