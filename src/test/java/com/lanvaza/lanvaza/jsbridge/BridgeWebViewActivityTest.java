/*
 * Opens BridgeWebViewActivity on a page URL with JWT auth turned off. It then calls the web view's
 * JavaScript interface the way a page would, asking for the "contacts" handler with callback id
 * page_1. The test checks that a picker activity is started for a result, feeds it back a
 * cancelled result, and inspects the last JavaScript the web view evaluated for the reply.
 */
package com.lanvaza.lanvaza.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.jsbridge.contact.ChooseContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A web page's call of the app's "contacts" bridge handler opens the contact picker; the picker's
 * answer (here: closed without a choice) goes back to the page as the reply to that call.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewActivityTest {

    @Test
    public void aPagesContactsCallOpensThePickerAndItsAnswerReachesThePage() {
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeWebViewActivity.class)
                .putExtra("loadUrl", "https://forms.example/leave").putExtra("disableJwtAuth", true);
        BridgeWebViewActivity page = Robolectric.buildActivity(BridgeWebViewActivity.class, intent).setup().get();
        BridgeWebView web = page.findViewById(R.id.bridge_webview);

        ((BridgeWebView.PageMessages) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME))
                .send("contacts", null, "page_1");
        // Idling lets anything the handler posted to the main looper run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, and the returned record keeps the intent that the
        // answer is matched to.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChooseContactActivity.class.getName(), picker.intent.getComponent().getClassName());

        // A cancel with no data is how the picker reports being closed without a choice.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        String toPage = shadowOf(web).getLastEvaluatedJavascript();
        // The reply must carry responseId page_1, the id the page's call used, and must mention
        // isSuccess; the script text itself serves as the failure message.
        assertTrue(toPage, toPage.contains("\"responseId\":\"page_1\"") && toPage.contains("isSuccess"));
    }
}
