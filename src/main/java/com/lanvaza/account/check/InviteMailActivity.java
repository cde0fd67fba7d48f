/*
 * Shows the "check your mailbox" screen for an account that still has to be activated. It offers a
 * button that opens the sign-in screen and the account's web mailbox, and a resend link. The link
 * re-sends the activation mail through InviteMailPresenter and is then locked for one minute by a
 * countdown. The account and an optional bind code arrive as intent extras; generateBundle writes
 * them and initView reads them back. Whether a bind code is present picks the texts for a
 * bind-and-register flow or for plain registration, and picks the analytics segment.
 */
package com.lanvaza.account.check;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.signin.SignInActivity;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;

public class InviteMailActivity extends AccountBaseActivity implements View.OnClickListener {
    private static final String TAG = "InviteMailActivity";

    Toolbar toolbar;
    Button btnGo;
    TextView btnResend;
    private CountDownTimer countDownTimer;
    TextView tvAccount;
    TextView tvTitle;

    /**
     * Lock time for the resend link, in milliseconds: 1000 * 60 = 60,000, so one minute.
     */
    private static final int WAITING_TIME = 1000 * 60;
    private InviteMailPresenter presenter;
    private String account;
    private static final String ACCOUNT = "account";
    private static final String BIND_CODE = "bind_code";
    private String bindCode;

    /**
     * The keys written here are the ones initView reads, so callers should build this activity's
     * extras through this method.
     */
    public static Bundle generateBundle(String account, String bindCode) {
        Bundle bundle = new Bundle();
        bundle.putString(BIND_CODE, bindCode);
        bundle.putString(ACCOUNT, account);
        return bundle;
    }

    /**
     * Opens sign-in with the same account and bind code, finishes this screen, then tries to open
     * the mail site. Without an account it only finishes.
     */
    private void goMail() {
        if (account == null) {
            finish();
            return;
        }
        TransactionUtil.goToWithBundle(this, SignInActivity.class, SignInActivity.generateBundle(account, bindCode));
        finish();
        try {
            // open the web mailbox of the account's mail domain
            int start = account.indexOf("@") + 1;
            String url = "http://mail." + account.substring(start);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The start comes from an activity that has just been finished, so the viewer is
            // launched as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is started only when some installed app can handle it; otherwise nothing
            // opens and no exception is thrown.
            if (null != intent.resolveActivity(getPackageManager())) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tick runs right after start, so the link turns grey and loses its listener at
     * once, not one second later.
     */
    private void holderResendInvitation() {
        countDownTimer.start();
    }

    /**
     * Runs before the countdown timer exists, so a resend tap at this point would find
     * countDownTimer still null. The click listeners are attached even when there is no intent.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            bindCode = intent.getStringExtra(BIND_CODE);
            // A non-null bind code switches the title, tip and button to the bind-and-register
            // texts.
            if (bindCode != null) {
                getSupportActionBar().setTitle(R.string.account_bind_and_register_title);
                tvTitle.setText(R.string.account_unactivated_bind_tip);
                btnGo.setText(R.string.account_go_email_bind);
            } else {
                getSupportActionBar().setTitle(R.string.account_register_title);
                tvTitle.setText(R.string.account_unactivated_tip);
                btnGo.setText(R.string.account_go_email);
            }
            account = intent.getStringExtra(ACCOUNT);
            tvAccount.setText(account);
        }
        btnGo.setOnClickListener(this);
        btnResend.setOnClickListener(this);
    }

    /**
     * A null or empty bind code counts as direct registration; any other value is tagged as
     * third-party for analytics.
     */
    public int getTrackSegment() {
        if (ValidationUtils.isEmpty(bindCode)) {
            return R.string.a_segment_active_registration;
        } else {
            return R.string.a_segment_third_party;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.go_mail_btn) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_unactivated_email)
                    .putResource(R.string.a_eprop_segment, getTrackSegment())
                    .track(R.string.a_event_go_to_email);
            goMail();
        } else if (id == R.id.resend_btn) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_unactivated_email)
                    .putResource(R.string.a_eprop_segment, getTrackSegment())
                    .track(R.string.a_event_resend_email);
            // The resend request is fired and its result is not awaited, so the lock starts
            // whatever the server answers.
            presenter.sendActiveEmail(account);
            holderResendInvitation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_invite_mail);
        btnGo = (Button) findViewById(R.id.go_mail_btn);
        btnResend = (TextView) findViewById(R.id.resend_btn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvAccount = (TextView) findViewById(R.id.account);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);
        presenter = new InviteMailPresenter();
        initView();
        // For one minute, each tick detaches the click listener and shows the seconds left.
        // onFinish restores the listener, the blue color and the plain label.
        countDownTimer = new CountDownTimer(WAITING_TIME, 1000) {
            @Override
            public void onFinish() {
                btnResend.setOnClickListener(InviteMailActivity.this);
                btnResend.setTextColor(ContextCompat.getColor(InviteMailActivity.this, R.color.account_color_blue));
                btnResend.setText(R.string.account_resend_invitation);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 59,432 ms left shows as 59.
                long leftTime = millisUntilFinished / 1000;
                btnResend.setOnClickListener(null);
                btnResend.setTextColor(ContextCompat.getColor(InviteMailActivity.this, R.color.account_color_grey_80));
                btnResend.setText(getString(R.string.account_resend_invitation) + "(" + leftTime + ")");
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the resend view of a destroyed activity.
        countDownTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemClicked) {
        // The toolbar's up arrow acts like Back; the item is still passed on to super.
        if (itemClicked.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(itemClicked);
    }
}
