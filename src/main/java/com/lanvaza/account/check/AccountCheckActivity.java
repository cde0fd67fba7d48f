/*
 * Picks and hosts the first screen of the account check flow inside R.id.container. The launcher
 * packs an invite code and type with generateBundle, and handleIntent reads those same two keys
 * back. A non-blank code opens the third-account check. Otherwise the stored preference picks
 * either the email-capable account check or the phone-only check. The fragment is added only on a
 * fresh start, and the toolbar's up button closes the activity.
 */
package com.lanvaza.account.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;

/**
 * Account Check Activity
 * <p>
 */

public class AccountCheckActivity extends AccountBaseActivity {

    Toolbar toolbar;

    /**
     * These keys must match the ones handleIntent reads; changing one side alone sends every
     * invited user down the no-code path.
     */
    public static Bundle generateBundle(@NonNull String inviteCode, @NonNull String alienType) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_code", inviteCode);
        bundle.putString("alien_type", alienType);
        return bundle;
    }

    private void handleIntent(Intent intent) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String inviteCode = intent.getStringExtra("bind_code");
        String alienType = intent.getStringExtra("alien_type");

        // A null or blank code counts as absent, and alienType is then ignored.
        if (!ValidationUtils.isBlank(inviteCode)) {
            fragmentManager.beginTransaction().add(R.id.container, ThirdAccountCheckFragment.newInstance(inviteCode, alienType),
                    ThirdAccountCheckFragment.TAG).commit();
        } else {
            //由策略配置决定直接进入哪个页面
            boolean isEmailRegister = AccountFacade.getPreference().getRegisterByEmail();
            if (isEmailRegister) {
                fragmentManager.beginTransaction().add(R.id.container, AccountCheckFragment.newInstance(),
                        AccountCheckFragment.TAG).commit();
            } else {
                // Only the phone path records the login-begin event; the email path tracks nothing
                // here.
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
                        .put(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                        .track(R.string.a_action_begin_login);
                fragmentManager.beginTransaction().add(R.id.container, InputPhoneCheckFragment.newInstance(null),
                        InputPhoneCheckFragment.TAG).commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_account_check);

        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);

        // After recreation the FragmentManager restores the fragment that was already added, so
        // adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Up closes the whole flow rather than popping fragments; the item is still passed to
        // super and its result is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
