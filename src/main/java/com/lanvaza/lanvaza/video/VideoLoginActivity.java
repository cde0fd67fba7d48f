/*
 * Sign-in screen for the video feature. onCreate sets the layout, binds views, sets up the
 * toolbar, starts a LoginPresenter and wires listeners, in that order because bindListeners reads
 * the saved account from the presenter. The sign-in button is enabled either by ticking the
 * protocol checkbox or, when the organization config hides the privacy section, straight away.
 * signIn validates the fields locally before handing them to the presenter. onError serves both as
 * the MeetingCallback error path and for local validation messages.
 */
package com.lanvaza.lanvaza.video;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.manager.OrganizationManager;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.callback.MeetingCallback;
import com.lanvaza.lanvaza.navigator.Navigator;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.IntentUtils;

public class VideoLoginActivity extends BaseActivity implements View.OnClickListener, MeetingCallback {

    private LoginPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.password_input)
    PassWordEditText passwordInput;
    @BindView(R.id.sign_in_error_tv)
    TextView signInErrorTv;
    @BindView(R.id.protocol_checked)
    CheckBox protocolChecked;
    @BindView(R.id.sign_in_btn)
    Button signInBtn;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.layout_protocol)
    View protocolLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_login);
        ButterKnife.bind(this);

        setupToolbar();
        initialize();
        bindListeners();
    }

    private void initialize() {
        // The presenter must exist before bindListeners runs, because that method calls
        // getSavedAccount on it.
        presenter = new LoginPresenter(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter started in initialize before the base class tears down.
        presenter.stop();
        super.onDestroy();
    }

    private void bindListeners() {
        signInBtn.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
        // A ticked box enables the button with the accent background, and an unticked box disables
        // it with the grey one.
        protocolChecked.setOnCheckedChangeListener((buttonView, b) -> updateSignInState(buttonView, b));
        String account = presenter.getSavedAccount();
        // The account field is prefilled only when a non-empty account is saved; the password is
        // not restored here.
        if (!StringUtils.isEmpty(account)) {
            etAccount.setText(account);
        }
        // When privacy is shown, the button keeps the enabled state the layout gives it until the
        // checkbox changes.
        if (OrganizationManager.getInstance().getConfig().showPrivacy) {
            protocolLayout.setVisibility(View.VISIBLE);
        } else {
            // No privacy protocol to accept, so signing in is allowed right away
            protocolLayout.setVisibility(View.GONE);
            signInBtn.setEnabled(true);
            signInBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_accent));
        }
    }

    private void updateSignInState(CompoundButton buttonView, boolean b) {
        signInBtn.setEnabled(b);
        signInBtn.setBackground(ContextCompat.getDrawable(this, b ? R.drawable.selector_btn_accent : R.drawable.selector_btn_grey));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.login_title);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the sign-in button and the protocol text register this listener; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.sign_in_btn:
                signIn();
                break;
            case R.id.protocol_tv:
                Navigator.openProtocol(this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void signIn() {
        // The keyboard is hidden and any earlier error cleared before validating, so a stale
        // message does not stay on screen.
        KeyboardUtils.hideKeyboard(signInBtn);
        hideError();
        String account = etAccount.getText().toString();
        String password = passwordInput.getText().toString();
        // Checks run in order. An empty account or password shows error_login. Otherwise an
        // account that StringUtils.isEmail rejects shows wrong_email. For example, an email
        // account with an empty password stops at the first check.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            onError(R.string.error_login);
        } else if (StringUtils.isEmail(account)) {
            // Passes false here, whereas VideoMeetingActivity passes true when it logs in again
            // with saved credentials.
            presenter.login(this, account, password, false);
        } else {
            onError(R.string.wrong_email);
        }
    }

    @Override
    public void onSuccess() {
        // Records the entry event, then opens the meeting screen with this activity's intent
        // extras forwarded. This activity is not finished here.
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_control_account).track(R.string.a_event_enter_video_enter);
        IntentUtils.startActivity(this, VideoMeetingActivity.class, getIntent().getExtras());
    }

    public void hideError() {
        // INVISIBLE rather than GONE keeps the error row's space, so the form does not shift when
        // the message appears or disappears.
        signInErrorTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(int res) {
        // Shows the given string resource in the error line.
        signInErrorTv.setText(res);
        signInErrorTv.setVisibility(View.VISIBLE);
    }
}
