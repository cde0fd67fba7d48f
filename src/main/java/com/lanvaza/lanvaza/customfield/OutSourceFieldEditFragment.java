/*
 * Web view fragment whose page can set a custom field through the JS bridge. Besides the base
 * handlers, it registers a SetFieldHandler under the name setfield.
 */
package com.lanvaza.lanvaza.customfield;

import android.os.Bundle;

import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import com.lanvaza.lanvaza.jsbridge.JsBridge;
import com.lanvaza.lanvaza.jsbridge.handler.SetFieldHandler;

public class OutSourceFieldEditFragment extends BridgeWebViewFragment {

    public static OutSourceFieldEditFragment newInstance(String title, String loadUrl) {
        OutSourceFieldEditFragment fragment = new OutSourceFieldEditFragment();
        // The URL and title travel as fragment arguments, so they are restored if the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putString("loadUrl", loadUrl);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerHandlers(JsBridge jsBridge) {
        super.registerHandlers(jsBridge);
        jsBridge.registerHandler("setfield", new SetFieldHandler(getActivity(), this));
    }
}
