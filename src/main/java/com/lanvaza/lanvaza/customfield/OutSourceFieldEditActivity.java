/*
 * Lets a web page at the field's external URL pick a custom field value and returns that value to
 * the caller. createFragment builds the URL from the field that readIntentExtras read, so it
 * depends on that having run first. While the screen is resumed, a CustomFieldPayload2 from RxBus
 * sets the field's value and finishes with RESULT_OK.
 */
package com.lanvaza.lanvaza.customfield;

import android.content.Intent;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.lanvaza.common.event.CustomFieldPayload2;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity;
import com.lanvaza.util.lifecycle.CustomLifecycle;

import app.project.ui.WebFragment;

import app.bridge.FeatureLauncher;

import app.webview.WebViewFragment;

import app.rxbus.RxBus;

public class OutSourceFieldEditActivity extends BridgeWebViewActivity {
    CustomField customField;

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on every resume and is dropped at pause, so only events that arrive while the
        // screen is in the foreground are handled.
        RxBus.observeUntil(this, CustomFieldPayload2.class, CustomLifecycle.Event.ON_PAUSE).subscribe(this::onValueSelected);
    }

    private void onValueSelected(CustomFieldPayload2 customFieldPayload2) throws Exception {
        Intent intent = new Intent();
        // Only the first value is used; an empty payload still returns the field unchanged with
        // RESULT_OK.
        if (customFieldPayload2.values != null && customFieldPayload2.values.length > 0) {
            customField.changeCustomFieldValues(new CustomFieldValue(customFieldPayload2.values[0]), false);
        }
        intent.putExtra("custom_field", customField);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected WebViewFragment createFragment() {
        String url = FeatureLauncher.replaceParams(customField.getExternalUrl(), customField);
        return webFragment = WebFragment.newInstance(title, url);
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        customField = (CustomField) intent.getSerializableExtra("custom_field");
    }
}
