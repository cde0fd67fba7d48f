/*
 * Lets the web page replace the activity's options menu and learn which item was tapped. handle
 * swaps the stored menu list and calls invalidateOptionsMenu, which leads to onCreateOptionsMenu
 * rebuilding the menu from that list. onOptionsItemSelected maps the tapped title back to its id
 * and calls the page's menu handler with it.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import android.view.Menu;
import android.view.MenuItem;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuHandler extends BridgeHandler {
    private List<MenuBean> menuBeans = new ArrayList();
    private BridgeWebView webView;

    public MenuHandler(BaseActivity activity, BridgeWebViewFragment fragment, BridgeWebView webView) {
        super(activity, fragment);
        this.webView = webView;
    }

    @Override
    public void handle(String s, String data, CallBackFunction callback) {
        MenuRequest request = (new Gson()).fromJson(data, MenuRequest.class);
        // Clearing first makes each call replace the menu instead of adding to it.
        menuBeans.clear();
        menuBeans.addAll(request.menus);
        activity.invalidateOptionsMenu();
        callback.onCallBack(new BridgeResponse(true, null).toString());
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        for (MenuBean bean : menuBeans) {
            // Items are matched by title, not id, so when several beans share a title, each match
            // sends its own id.
            if (bean.title.equals(item.getTitle())) {
                MenuCallJsRequest request = new MenuCallJsRequest();
                request.id = bean.id;
                // The page receives a JSON object holding only the id; no reply handler is passed.
                webView.callHandler("menu", new Gson().toJson(request), null);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        // Clearing before adding keeps repeated rebuilds from duplicating items.
        menu.clear();
        for (MenuBean bean : menuBeans) {
            menu.add(bean.title);
        }
    }

    public static class MenuRequest {
        @com.google.gson.annotations.SerializedName("menus")
        public List<MenuBean> menus;
    }

    public static class MenuBean {
        @com.google.gson.annotations.SerializedName("id")
        public String id;
        @com.google.gson.annotations.SerializedName("title")
        public String title;
    }

    public static class MenuCallJsRequest {
        @com.google.gson.annotations.SerializedName("id")
        public String id;
    }
}
