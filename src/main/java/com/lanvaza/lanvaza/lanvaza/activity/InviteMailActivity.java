/*
 * Shows the "check your mail" screen after sign-up, with a bind variant chosen by whether a bind
 * code came in the intent extras that createArguments writes. The go button logs an analytics
 * event, opens sign-in with the account and bind code, finishes this screen, and tries to open the
 * mail provider's site from the address domain. The resend button asks the presenter to resend and
 * starts a 60-second countdown that blocks resending until it ends. The timer is built in
 * onCreate, before any click can reach startCountDown, and is cancelled in onDestroy.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.InviteMailPresenter;
import com.lanvaza.lanvaza.login.SignInActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ThemeUtils;

public class InviteMailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.go_mail_btn)
    Button btnGo;
    @BindView(R.id.resend_btn)
    TextView btnResend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account)
    TextView tvAccount;
    private InviteMailPresenter presenter;
    private String account;
    private String bindCode;
    /**
     * Built once in onCreate and reused, so each resend restarts the same countdown.
     */
    private CountDownTimer countDownTimer;

    private static final String TAG = InviteMailActivity.class.getSimpleName();

    /**
     * These keys must match the ones initData reads; a null bindCode makes the screen show the
     * plain registration variant.
     */
    public static Bundle createArguments(String account, String bindCode) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_code", bindCode);
        bundle.putString("account", account);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_mail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        presenter = new InviteMailPresenter();
        initData();
        // The countdown runs for 60 000 ms with a tick every 1 000 ms. Each tick removes the click
        // listener and shows the whole seconds left; for example, 42 500 ms left shows "(42)".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                long sec = l / 1000;
                btnResend.setOnClickListener(null);
                btnResend.setTextColor(ContextCompat.getColor(InviteMailActivity.this, R.color.tb_color_grey_80));
                btnResend.setText(getString(R.string.account_resend_invitation) + "(" + sec + ")");
            }

            @Override
            public void onFinish() {
                // Puts back the listener and the theme color, so resend can be tapped again.
                btnResend.setOnClickListener(InviteMailActivity.this);
                btnResend.setTextColor(ThemeUtils.getThemeColor(InviteMailActivity.this));
                btnResend.setText(R.string.account_resend_invitation);
            }
        };
    }

    private void initData() {
        Intent i = getIntent();
        // With no intent, the texts stay as laid out and account stays null, so the go button
        // later just finishes.
        if (null != i) {
            bindCode = i.getStringExtra("bind_code");
            // Only null is tested here, while getSegmentRes uses isNotEmpty, so an empty bind code
            // shows the bind texts but is tracked as active registration.
            if (null != bindCode) {
                getSupportActionBar().setTitle(R.string.bind_and_register_title);
                tvTitle.setText(R.string.account_unactivated_bind_tip);
                btnGo.setText(R.string.account_go_email_bind);
            } else {
                getSupportActionBar().setTitle(R.string.register_title);
                tvTitle.setText(R.string.account_unactivated_tip);
                btnGo.setText(R.string.account_go_email);
            }
            account = i.getStringExtra("account");
            tvAccount.setText(account);
        }
        btnGo.setOnClickListener(this);
        // The countdown later removes this listener on every tick and restores it in onFinish.
        btnResend.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed to onBackPressed, but the call still falls through to super, and super's
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            // Home button in the action bar clicked; go back
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_mail_btn:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,
                        R.string.a_page_unactivated_email)
                        .putProperty(R.string.a_eprop_segment, getSegmentRes()).track(R.string.a_event_go_to_email);
                openMailApp();
                break;
            case R.id.resend_btn:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_unactivated_email)
                        .putProperty(R.string.a_eprop_segment, getSegmentRes()).track(R.string.a_event_resend_email);
                presenter.resendInvitation(account);
                // The countdown starts right after the resend call, without waiting on any result
                // from the presenter.
                startCountDown();
                break;
        }
    }

    public int getSegmentRes() {
        // Example: bindCode "abc" gives the third-party segment, while null or "" gives active
        // registration.
        return StringUtils.isNotEmpty(bindCode) ? R.string.a_segment_third_party : R.string.a_segment_active_registration;
    }

    private void startCountDown() {
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the resend label after the activity is destroyed.
        countDownTimer.cancel();
    }

    private void openMailApp() {
        if (account == null) {
            finish();
        } else {
            // Sign-in is started and this screen finished before the mail site is tried, so
            // sign-in is what remains when the user comes back.
            ActivityNavigator.startActivity((Context) this, SignInActivity.class,
                    SignInActivity.makeBindArgs(account, bindCode));
            finish();
            try {
                int index = account.indexOf("@");
                // get suffix of account
                String mailSignInSuffix = "http://mail." + account.substring(index + 1);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailSignInSuffix));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starts the intent only when some app can handle the URL, so a device without one
                // skips this step quietly.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed; sign-in has already been started at this
                // point.
                e.printStackTrace();
            }
        }
    }

}
