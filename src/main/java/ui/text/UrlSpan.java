/*
 * Clickable span that opens its url through DeepLinkHandler when tapped, drawn underlined in the
 * theme accent color.
 */
package ui.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.deeplink.DeepLinkHandler;
import lanvaza.error.ErrorConsumer;
import app.util.ThemeUtils;

import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;

public class UrlSpan extends ClickableSpan {
  private final String url;
  private Context context;

  public UrlSpan(String url, Context context) {
    this.url = url;
    this.context = context;
  }

  private static void onOpenSuccess() throws Exception {
  }

  /**
   * A throwable with no message, or an empty one, gets the generic cannot-open toast; a throwable
   * with a message goes to ErrorConsumer.
   */
  private static void handleOpenError(Throwable throwable) throws Exception {
    if (throwable.getMessage() == null || throwable.getMessage().isEmpty()) {
      ToastUtils.showToastRes(R.string.notice_cannot_open_url);
    } else {
      new ErrorConsumer().accept(throwable);
    }
  }

  @Override
  public void onClick(@NonNull View widget) {
    // The intent uses the clicked widget's context, while drawing uses the context passed to the
    // constructor; success needs no action.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    DeepLinkHandler.handleViewIntentNoError(widget.getContext(), intent)
        .subscribe(UrlSpan::onOpenSuccess, UrlSpan::handleOpenError);
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    ds.setColor(ThemeUtils.getAccentColor(context));
    ds.setUnderlineText(true);
  }
}
