/*
 * Binds a web-link row to a LinksAdapter.WebViewHolder: title, content and URL texts, plus one
 * image for the page and one preview image. unbind nulls all five fields and can run only once.
 * This row binds no divider.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$WebViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.WebViewHolder holder;

    public LinksAdapter$WebViewHolder_ViewBinding(LinksAdapter.WebViewHolder webViewHolder, View view) {
        this.holder = webViewHolder;
        webViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        webViewHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
        webViewHolder.tvUrl = Utils.findRequiredViewAsType(view, R.id.tvUrl, "field 'tvUrl'", TextView.class);
        webViewHolder.webImage = Utils.findRequiredViewAsType(view, R.id.webImage, "field 'webImage'", ImageView.class);
        // preView is looked up under R.id.preview. The lowercase id and the camel-case field
        // differ, which matters when searching for usages.
        webViewHolder.preView = Utils.findRequiredViewAsType(view, R.id.preview, "field 'preView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LinksAdapter.WebViewHolder webViewHolder = this.holder;
        if (webViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing holder here is what makes the earlier null check reject later calls.
        this.holder = null;
        webViewHolder.tvTitle = null;
        webViewHolder.tvContent = null;
        webViewHolder.tvUrl = null;
        webViewHolder.webImage = null;
        webViewHolder.preView = null;
    }
}
