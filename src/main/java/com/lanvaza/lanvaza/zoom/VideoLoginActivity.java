/*
 * Runs the e-mail and password sign-in screen for video meetings. onCreate builds the toolbar,
 * creates and initialises a ZoomAuthPresenter, then wires the views, prefilling the account the
 * presenter remembers. Sign-in stays disabled until the protocol box is ticked, unless config
 * hides the privacy section. attemptLogin checks the inputs locally before calling the presenter,
 * which reports back through onSuccess, opening the meeting screen, or onError, showing a message.
 */
package com.lanvaza.lanvaza.zoom;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.util.ActivityRouter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.account.widget.PassWordEditText;

public class VideoLoginActivity
        extends BaseActivity
        implements View.OnClickListener, ZoomView {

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

    private ZoomAuthPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_login);
        ButterKnife.bind(this);

        // setup toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.login_title);
        }
        // init presenter
        presenter = new ZoomAuthPresenter(this);
        // init runs before setupViews, which already asks the presenter for the remembered
        // account.
        presenter.init();

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter tear down before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    private void setupViews() {
        signInBtn.setOnClickListener(this);
        protocolTv.setOnClickListener(this);

        // Ticking the box enables sign-in with the accent background; unticking disables it and
        // greys it.
        protocolChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            signInBtn.setEnabled(isChecked);
            signInBtn.setBackground(ContextCompat.getDrawable(this,
                    isChecked ? R.drawable.selector_btn_accent : R.drawable.selector_btn_grey));
        });

        String lastLoginEmail = presenter.getAccount();
        if (!StringUtils.isBlank(lastLoginEmail)) {
            etAccount.setText(lastLoginEmail);
        }
        // With the privacy section hidden there is no box to tick, so sign-in is enabled and
        // styled here directly.
        if (AppConfigManager.getInstance().getConfig().showPrivacy) {
            protocolLayout.setVisibility(View.VISIBLE);
        } else {
            protocolLayout.setVisibility(View.GONE);
            signInBtn.setEnabled(true);
            signInBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_accent));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_tv:
                Navigator.showProtocol(this);
                break;
            case R.id.sign_in_btn:
                attemptLogin();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void attemptLogin() {
        // The keyboard is hidden and any earlier message cleared before the new attempt is judged.
        KeyboardUtils.hideKeyboard(signInBtn);
        hideError();
        String account = etAccount.getText().toString();
        String password = passwordInput.getText().toString();
        // Blank account or password gives error_login; a non-blank account that is not an e-mail
        // gives wrong_email, e.g. "abc" with any password. Only a well-formed e-mail reaches the
        // presenter.
        if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
            onError(R.string.error_login);
            return;
        }
        if (StringUtils.isEmail(account)) {
            presenter.login(this, account, password, false);
        } else {
            onError(R.string.wrong_email);
        }
    }

    @Override
    public void onSuccess() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_control_account)
                .track(R.string.a_event_enter_video_enter);
        // Intent extras are forwarded so the meeting screen receives whatever this screen was
        // started with.
        ActivityRouter.startActivity(this, VideoMeetingActivity.class, getIntent().getExtras());
    }

    public void hideError() {
        // INVISIBLE rather than GONE keeps the message's space, so the form does not shift when
        // errors come and go.
        signInErrorTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(int errorCode) {
        // errorCode is used as a string resource id, e.g. R.string.wrong_email.
        signInErrorTv.setText(errorCode);
        signInErrorTv.setVisibility(View.VISIBLE);
    }
}
