/*
 * Hosts one account-check fragment under a toolbar with a back arrow. createBindArguments packs a
 * code under the "bind_code" key, and onCreate reads that key from the launching intent to choose
 * which fragment to add to the container. Pressing the home arrow closes this screen and opens
 * WelcomeActivity.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.AccountCheckFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.ThirdAccountCheckFragment;
import app.common.ActivityNavigator;

public class AccountCheckActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The key here must match the one addAccountFragment reads from the intent extras, or the code
     * is silently dropped and the plain fragment is shown.
     */
    public static Bundle createBindArguments(String code) {
        Bundle args = new Bundle();
        args.putString("bind_code", code);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_check);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already holds, so adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            addAccountFragment(intent);
        }
    }

    private void addAccountFragment(Intent intent) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String code = intent.getStringExtra("bind_code");
        // A non-empty code selects ThirdAccountCheckFragment seeded with it; a missing or empty
        // code falls back to the plain AccountCheckFragment.
        if (StringUtils.isNotEmpty(code)) {
            fragmentManager.beginTransaction().add(R.id.container,
                    ThirdAccountCheckFragment.newInstance(code),
                    ThirdAccountCheckFragment.TAG).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container,
                    AccountCheckFragment.newInstance(),
                    AccountCheckFragment.TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes this screen and then navigates to WelcomeActivity explicitly;
        // the item is still passed on to the superclass for the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ActivityNavigator.navigate(this, WelcomeActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }
}
