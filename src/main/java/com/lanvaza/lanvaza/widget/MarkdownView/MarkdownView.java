/*
 * Renders Markdown text inside a WebView. The public entry hands off to a private routine that
 * parses the text to HTML, trims one trailing newline, optionally puts a stylesheet link in front,
 * and loads the result against a placeholder base URL.
 */
package com.lanvaza.lanvaza.widget.MarkdownView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import markdown.parser.MarkdownParser;

public class MarkdownView extends WebView {

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownView(Context context) {
        super(context);
    }

    public void loadMarkdown(String markdown, String css) {
        renderMarkdown(markdown, css);
    }


    private void renderMarkdown(String markdown, String cssFileUrl) {
        MarkdownParser parser = new MarkdownParser();
        String html = parser.parse(markdown);
        // Only a single trailing newline is removed, and a null parse result skips the trim.
        if (html != null && html.endsWith("\n")) {
            html = html.substring(0, html.length() - 1);
        }

        if (cssFileUrl != null) {
            StringBuilder chunk = new StringBuilder();
            chunk.append("<link rel='stylesheet' type='text/css' href='")
                    .append(cssFileUrl)
                    .append("' />")
                    .append(html);
            html = chunk.toString();
        }

        // Relative URLs in the page, such as a relative stylesheet href, resolve against this base
        // URL.
        loadDataWithBaseURL("fake://", html, "text/html", "UTF-8", null);
    }

}
