/*
 * Lets the page put its own entries in the native options menu and learn which one was tapped.
 * handle replaces the stored list and asks the activity to rebuild the menu. onPrepareMenu then
 * adds one item per stored title. onMenuItemSelected maps a tapped title back to its id and calls
 * the page's menu handler over the bridge.
 */
package bridge;

import android.view.Menu;
import android.view.MenuItem;

import app.webview.WebViewFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.google.gson.annotations.SerializedName;
import jscallback.JsCallback;

import java.util.ArrayList;
import java.util.List;

public class MenuHandler extends JsHandler {
    private BridgeWebView webView;
    /**
     * The menu list is shared by all three methods. It holds only the entries from the latest
     * handle call.
     */
    private List<MenuItemInfo> menus = new ArrayList<>();

    public MenuHandler(BaseActivity activity, WebViewFragment callback, BridgeWebView webView) {
        super(activity, callback);
        this.webView = webView;
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Gson gson = new Gson();
        MenusParams menusParams = gson.fromJson(jsonData, MenusParams.class);
        // Each call replaces the whole menu rather than adding to it, so an empty list removes all
        // page entries.
        menus.clear();
        menus.addAll(menusParams.menus);
        activity.invalidateOptionsMenu();
        method.onResult(new BridgeResponse(true, null).toString());
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // Items are matched by title, not id, and the loop does not stop at a match, so several
        // entries with the same title each send their id to the page.
        for (MenuItemInfo menuItem : menus) {
            if (menuItem.title.equals(item.getTitle())) {
                MenuIdParams params = new MenuIdParams();
                params.id = menuItem.id;
                webView.callHandler("menu", new Gson().toJson(params), null);
            }
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        // Clearing first removes any items already in the menu, so only the page's entries are
        // shown.
        menu.clear();
        for (MenuItemInfo info : menus) {
            menu.add(info.title);
        }
    }

    public static class MenusParams {
        @SerializedName("menus")
        public List<MenuItemInfo> menus;
    }

    public static class MenuItemInfo {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
    }

    public static class MenuIdParams {
        @SerializedName("id")
        public String id;
    }
}
