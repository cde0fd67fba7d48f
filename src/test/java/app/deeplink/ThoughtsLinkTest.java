package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import backend.Backend;
import backend.SignedUp;

import document.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A Thoughts document's link, as the document page copies it, opened from a message: with no
 * Thoughts app on the phone it opens in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ThoughtsLinkTest {

    @Test
    public void aCopiedDocumentLinkOpensInTheWebView() {
        Backend backend = SignedUp.start("Ann Lee");
        try {
            List<String> opened = new ArrayList<>();
            ThoughtsResolver resolver = new ThoughtsResolver() {
                @Override
                protected void openInWebView(Context context, Uri uri) {
                    opened.add(uri.toString());
                }
            };
            String link = UrlBuilder.buildDocUrl("w1", "d1");

            resolver.resolve(RuntimeEnvironment.getApplication(), Uri.parse(link)).blockingAwait();

            assertEquals(link, opened.get(0));
        } finally {
            backend.stop();
        }
    }
}
