/*
 * Entry screen for login. It hosts PreCheckFragment in the container and records the begin-login
 * and enter-phone-login analytics events, each tagged with the app name from the account
 * preferences.
 */
package com.lanvaza.account.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;

import app.common.Analytics;

public class PreCheckActivity extends AccountBaseActivity {


    public static void launch(Context context) {
        Intent intent = new Intent(context, PreCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarThemeType() {
        return 1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_pre_check);
        // replace puts a new PreCheckFragment in the container, so after recreation it takes the
        // place of the previous one instead of being added on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PreCheckFragment.newInstance()).commit();
        // Both events are sent on every onCreate, including after a recreation such as rotation,
        // because savedInstanceState is not checked.
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                .track(R.string.a_action_begin_login);
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                .track(R.string.a_event_enter_login);
    }
}
