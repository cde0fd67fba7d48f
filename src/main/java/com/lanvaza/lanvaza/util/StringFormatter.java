/*
 * Turns web addresses in a Spannable into clickable UrlSpan links. A link is cut off at its first
 * closing parenthesis when no opening one comes before it.
 */
package com.lanvaza.lanvaza.util;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import ui.text.UrlSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {

    // 1st group is the text before the first closing parenthesis
    private static final Pattern linkPattern = Pattern.compile("([^()]*)\\).*");

    /**
     * Linkify adds URLSpan objects first; each is then swapped for a UrlSpan over the same or a
     * shorter range.
     */
    public static void applyLinks(Spannable spannable, Context context) {
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        int length = spannable.length();
        Object[] cacheSpans = spannable.getSpans(0, length, URLSpan.class);
        for (Object cacheSpan : cacheSpans) {
            URLSpan urlSpan = (URLSpan) cacheSpan;
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            // Removed so the range keeps only the new UrlSpan, not both spans.
            spannable.removeSpan(urlSpan);
            Matcher matcher = linkPattern.matcher(urlSpan.getURL());
            if (matcher.matches()) {
                end = end - (urlSpan.getURL().length() - matcher.end(1));
                spannable.setSpan(new UrlSpan(matcher.group(1), context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new UrlSpan(urlSpan.getURL(), context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
