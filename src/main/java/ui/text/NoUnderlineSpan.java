/*
 * Base for clickable spans drawn without an underline, in the ThemeUtils accent color resolved
 * through AppContextHolder's context; subclasses supply onClick.
 */
package ui.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import appcontext.AppContextHolder;
import app.util.ThemeUtils;

public abstract class NoUnderlineSpan extends ClickableSpan {
  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setUnderlineText(false);
    ds.setColor(ThemeUtils.getAccentColor(AppContextHolder.getInstance().getContext()));
  }
}
