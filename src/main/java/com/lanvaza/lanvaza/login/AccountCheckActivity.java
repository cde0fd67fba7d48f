/*
 * Hosts the account check step. If the launch intent carries a non-empty "bind_code" extra, it
 * places ThirdAccountCheckFragment into R.id.container; otherwise it places AccountCheckFragment
 * there. The toolbar home button closes this screen and opens WelcomeActivity.
 */
package com.lanvaza.lanvaza.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import app.common.ActivityNavigator;

public class AccountCheckActivity extends AppCompatActivity {
    /**
     * Builds intent extras under the same "bind_code" key that addCheckFragment reads back.
     */
    public static Bundle createArguments(String bindCode) {
        Bundle args = new Bundle();
        args.putString("bind_code", bindCode);
        return args;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_check);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // On recreation the fragment manager restores the fragment already added, so adding again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            addCheckFragment(getIntent());
        }
    }

    private void addCheckFragment(Intent intent) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String bindCode = intent.getStringExtra("bind_code");
        // Both a null and an empty code fall through to the plain AccountCheckFragment.
        if (StringUtils.isNotEmpty(bindCode)) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.container, ThirdAccountCheckFragment.newInstance(bindCode), ThirdAccountCheckFragment.TAG)
                    .commit();
        } else {
            fragmentManager
                .beginTransaction()
                .add(R.id.container, AccountCheckFragment.newInstance(), AccountCheckFragment.TAG)
                .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The event is not marked as consumed, so it still reaches the superclass after
            // WelcomeActivity is opened.
            finish();
            ActivityNavigator.open(this, WelcomeActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }
}
