/*
 * Base welcome screen. On a fresh start it shows either a full-screen guide fragment or, when
 * launched with the "kickoff" extra, an unauthorized toast followed directly by the pre-check
 * fragment. showPreCheck swaps the guide for the pre-check fragment and leaves full screen. The
 * options menu offers debug items for web debugging and server configuration, plus items that
 * toggle the static EventTracker.enabled flag.
 */
package com.lanvaza.lanvaza.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.account.check.PreCheckFragment;
import com.lanvaza.lanvaza.client.debug.ConfigureServerActivity;
import com.lanvaza.lanvaza.fragment.home.GuideFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

public abstract class BaseWelcomeActivity extends AppCompatActivity implements GuideFragment.GuideCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initFragment(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
    }

    protected void initFragment(Bundle savedInstanceState) {
        // Skipped on recreation, since the fragment manager brings back the fragment already added
        // to R.id.content.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("kickoff", false)) {
                // KickOff 进入
                ToastUtils.show(R.string.msg_unauthorized_error);
                showPreCheck();
            } else {
                // Full screen is set only for the guide; showPreCheck clears the flag again.
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // GuideFragment receives this activity, which implements
                // GuideFragment.GuideCallback.
                transaction.add(R.id.content, GuideFragment.newInstance(this));
                transaction.commit();
            }
        }
    }

    public void showPreCheck() {
        // The isFinishing guard skips the transaction once the activity is closing.
        if (!isFinishing()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content, PreCheckFragment.newInstance());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Allowing state loss keeps the swap from throwing when it runs after the activity's
            // state has been saved, at the price that this transaction may not survive a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // With nothing on the fragment back stack, back finishes this activity and the ones below
        // it in the task with the same affinity, then ends the process with System.exit; otherwise
        // it pops the back stack as usual.
        if (manager.getBackStackEntryCount() == 0) {
            finishAffinity();
            System.exit(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_configure_server, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_debug_web:
                // setWebContentsDebuggingEnabled exists from KitKat on, so older versions skip the
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                break;
            case R.id.menu_hide_event:
                // EventTracker.enabled is static, so the change applies to the whole process until
                // it is toggled again.
                EventTracker.enabled = false;
                ToastUtils.show("event will hide");
                break;
            case R.id.menu_set_server:
                ActivityNavigator.open((Context) this, ConfigureServerActivity.class);
                break;
            case R.id.menu_show_event:
                EventTracker.enabled = true;
                ToastUtils.show("event will show");
                break;
            default:
                break;
        }
        // Every case, including home, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
