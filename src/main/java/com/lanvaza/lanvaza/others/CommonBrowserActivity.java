package com.lanvaza.lanvaza.others;

/**
 * The app's in-app browser: shows the page given in the "loadUrl" extra under the "title" extra
 * (or "Taskboard"), with the toolbar unless "canShowToolbar" is false, and posts "post_body" when
 * one is given. Screens such as RatingActivity extend it.
 */
public class CommonBrowserActivity extends BaseWebViewActivity {
}
