/*
 * Finds web urls in a Spannable with Linkify and replaces each URLSpan with the app's UrlSpan.
 * When a url contains a closing parenthesis, the link text is cut before it and the span shrinks
 * by the same number of characters.
 */
package app.common;

import android.content.Context;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import ui.text.UrlSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyHelper {

  /**
   * Group 1 captures the text before the first closing parenthesis, provided it holds no
   * parentheses.
   */
  private static final Pattern URL_END_PATTERN = Pattern.compile("([^()]*)\\).*");

  public static void replaceUrlSpans(Spannable inputText, Context context) {
    Linkify.addLinks(inputText, Linkify.WEB_URLS);
    int len = inputText.length();
    URLSpan[] spans = inputText.getSpans(0, len, URLSpan.class);
    for (URLSpan span : spans) {
      int start = inputText.getSpanStart(span);
      int end = inputText.getSpanEnd(span);
      // The old span is removed before the new one is set, so each link ends up with one span.
      inputText.removeSpan(span);

      Matcher matcher = URL_END_PATTERN.matcher(span.getURL());
      if (matcher.matches()) {
        // The link now ends where the kept text ends, trimming the same tail from the span end.
        end = end - (span.getURL().length() - matcher.end(1));
        UrlSpan myURLSpan = new UrlSpan(matcher.group(1), context);
        inputText.setSpan(myURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        UrlSpan myURLSpan = new UrlSpan(span.getURL(), context);
        inputText.setSpan(myURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }
}
