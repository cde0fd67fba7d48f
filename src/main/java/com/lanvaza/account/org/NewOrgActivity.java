/*
 * Creates an organization from a name and a chosen size, and first verifies a phone number by SMS
 * code when the account has no login phone. On create it asks the presenter for the account info,
 * and the reply decides which of two flows the screen shows. Every text change re-reads all inputs
 * into cached fields and recomputes whether the submit button and the resend link are active.
 * Submitting either verifies the code and then creates the organization, or creates it directly.
 * Success returns a Workspace to the caller and closes the screen. A 60-second CountDownTimer
 * locks the resend link after a code is sent, and it shares the isCountingDown flag with the
 * status check.
 */
package com.lanvaza.account.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.model.OrganizationSize;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

/**
 * 创建组织
 */
public class NewOrgActivity extends AccountBaseActivity implements NewOrgView,
        TbAccountLayout.CountryChangeListener, View.OnClickListener, TextWatcher {

    /**
     * Key under which newOrgSuccess stores the created Workspace. Callers read it when
     * REQUEST_NEW_ORG comes back with RESULT_OK.
     */
    public static final String EXTRA_WORKSPACE = "extra_workspace";
    public static final int REQUEST_NEW_ORG = 999;
    private static final int REQUEST_COUNTRY_CODE = 100;
    /**
     * 60 * 1000 = 60000 ms in total. The timer ticks every 1000 ms, so the resend label counts
     * down in whole seconds.
     */
    private static final int WAITING_TIME = 60 * 1000;

    TextView countryCodeTv;
    TextView sendAgainTv;
    TbAccountLayout accountLayout;
    View existingPhoneLayout;
    Toolbar toolbar;
    EditText orgNameEt;
    EditText orgSizeEt;
    EditText phoneForLoginEt;
    EditText vcodeEt;
    Button loginBt;

    /**
     * The cached input fields are refreshed only in onTextChanged and read by
     * switchLoginAndSendStatus and onClick.
     */
    private String orgName;
    private String phone;
    /**
     * This is the account string from AccountLogic.getTbAccount without its leading "+". It
     * changes only when that string starts with "+", so otherwise it keeps its previous value,
     * which is null before the first match.
     */
    private String fullPhone;
    private String vcode;
    /**
     * Set only from the size picker's result. It stays null until a size is chosen, and that keeps
     * the button disabled.
     */
    private OrganizationSize organizationSize;

    private CountDownTimer countDownTimer;
    /**
     * True from the first tick until onFinish. The status check reads it, so typing cannot
     * reactivate the resend link mid-countdown.
     */
    private boolean isCountingDown;

    /**
     * Null until getAccountInfoSuccess runs. Its login phone picks the verification flow or the
     * direct flow.
     */
    private AccountInfo accountInfo;

    private NewOrgPresenter presenter;

    /**
     * The result intent carries EXTRA_WORKSPACE on success.
     */
    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, NewOrgActivity.class);
        activity.startActivityForResult(intent, REQUEST_NEW_ORG);
    }

    /**
     * Called only after the server accepted a send-code request.
     */
    private void holdSendAgain() {
        countDownTimer.start();
    }

    public static void launchForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), NewOrgActivity.class);
        fragment.startActivityForResult(intent, REQUEST_NEW_ORG);
    }

    /**
     * Cancelling on destroy stops further ticks from updating sendAgainTv after the activity is
     * gone.
     */
    private void stopCountDown() {
        countDownTimer.cancel();
    }

    /**
     * Recomputes the button and resend-link state from the current fields. It is called after
     * every text change, after a size is picked and once the account info arrives.
     */
    private void switchLoginAndSendStatus() {
        // Until account info arrives neither flow is known, so the button stays off.
        if (accountInfo == null) {
            loginBt.setEnabled(false);
            return;
        }
        // A blank login phone means the verification flow, which needs name, phone, code and size.
        // For example, name "Acme" with a size picked and a phone typed but the code blank leaves
        // the button disabled.
        if (ValidationUtils.isBlank(accountInfo.getPhoneForLogin())) {
            if (ValidationUtils.isBlank(orgName) || ValidationUtils.isBlank(phone) ||
                    ValidationUtils.isBlank(vcode) || organizationSize == null) {
                loginBt.setEnabled(false);
            } else {
                loginBt.setEnabled(true);
            }

            // Clearing the listener and greying the text make the link inert while the phone is
            // blank or a countdown runs.
            if (ValidationUtils.isBlank(phone) || isCountingDown) {
                sendAgainTv.setOnClickListener(null);
                sendAgainTv.setTextColor(ContextCompat.getColor(this, R.color.account_color_grey_80));
            } else {
                sendAgainTv.setOnClickListener(this);
                sendAgainTv.setTextColor(ContextCompat.getColor(this, R.color.account_color_blue));
            }
        } else {
            // With a login phone already on the account, only the name and the size are required.
            if (ValidationUtils.isBlank(orgName) || organizationSize == null) {
                loginBt.setEnabled(false);
            } else {
                loginBt.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Wraps the new organization in a Workspace, returns it with RESULT_OK and closes the screen.
     */
    @Override
    public void newOrgSuccess(Organization organization) {
        Intent intent = new Intent();
        Workspace workspace = new Workspace(organization);
        intent.putExtra(EXTRA_WORKSPACE, workspace);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void newOrgFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the earlier size and country stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // orgSizeEt has no text watcher, so after the size is stored the status must
                    // be recomputed here or the button would stay disabled.
                    organizationSize = (OrganizationSize) data.getSerializableExtra("orgSize");
                    orgSizeEt.setText(organizationSize.getDescription());
                    switchLoginAndSendStatus();
                    break;
                case REQUEST_COUNTRY_CODE:
                    CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                    if (countryModel != null) {
                        accountLayout.setCountryCode(countryModel.getCallingCode());
                    }
                    break;
            }
        }
    }

    @Override
    public void onChangeCountry() {
        // The chosen country comes back in onActivityResult under REQUEST_COUNTRY_CODE.
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This relies on the button staying disabled until accountInfo is set.
        if (id == R.id.bt_login) {
            if (ValidationUtils.isBlank(accountInfo.getPhoneForLogin())) {
                // In the verification flow the code is checked against fullPhone first, and
                // verifyCodeSuccess then creates the organization.
                presenter.verifyCode(fullPhone, vcode);
            } else {
                presenter.newOrganization(orgName, organizationSize.getSize());
            }
        } else if (id == R.id.et_org_size) {
            // Clicks on the size field open the picker instead of editing the text.
            ChooseOrgSizeActivity.launchForResult(this);
        } else if (id == R.id.tv_send_vcode) {
            // The raw input is validated, but fullPhone, the country-prefixed form without "+", is
            // what gets sent.
            if (ValidationUtils.isAnyPhoneNumber(phone)) {
                presenter.getVerifyCode(fullPhone);
            } else {
                ToastUtils.showToastRes(R.string.account_invalid_phone);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_new_org);

        toolbar = findViewById(R.id.toolbar);
        orgNameEt = findViewById(R.id.et_org_name);
        orgSizeEt = findViewById(R.id.et_org_size);
        accountLayout = findViewById(R.id.account_layout);
        existingPhoneLayout = findViewById(R.id.layout_existing_phone);
        phoneForLoginEt = findViewById(R.id.et_phone_for_login);
        countryCodeTv = findViewById(R.id.tv_country_code);
        vcodeEt = findViewById(R.id.et_vcode);
        sendAgainTv = findViewById(R.id.tv_send_vcode);
        loginBt = findViewById(R.id.bt_login);

        toolbar.setTitle(R.string.account_new_organization);
        setToolbar(toolbar);

        presenter = new NewOrgPresenter(this);
        // The request starts at once, and the button stays disabled until its callback.
        presenter.getAccountInfo();

        accountLayout.setCountryChangeListener(this);
        // The link starts grey but clickable. Its real state is set by switchLoginAndSendStatus
        // once account info or text arrives.
        sendAgainTv.setOnClickListener(this);
        sendAgainTv.setTextColor(ContextCompat.getColor(this, R.color.account_color_grey_80));

        countDownTimer = new CountDownTimer(WAITING_TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so the flag stays true for the whole countdown.
                isCountingDown = true;
                // Milliseconds become whole seconds, so 45300 gives 45 and the label shows "(45)"
                // after the resend text.
                millisUntilFinished = millisUntilFinished / 1000;
                sendAgainTv.setOnClickListener(null);
                sendAgainTv.setTextColor(ContextCompat.getColor(NewOrgActivity.this, R.color.account_color_grey_80));
                String message = getString(R.string.account_vcode_send_again) + "(" +
                        millisUntilFinished + ")";
                sendAgainTv.setText(message);
            }

            @Override
            public void onFinish() {
                // Restores a clickable blue link whatever the phone field holds.
                isCountingDown = false;
                sendAgainTv.setOnClickListener(NewOrgActivity.this);
                sendAgainTv.setTextColor(ContextCompat.getColor(NewOrgActivity.this, R.color.account_color_blue));
                sendAgainTv.setText(R.string.account_vcode_send_again);
            }
        };

        loginBt.setOnClickListener(this);
        orgSizeEt.setOnClickListener(this);

        // All three watchers share this activity's onTextChanged, which re-reads every field and
        // not just the one that changed.
        orgNameEt.addTextChangedListener(this);
        accountLayout.addTextChangedListener(this);
        vcodeEt.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        orgName = orgNameEt.getText().toString().trim();
        phone = accountLayout.getInput();
        int countryCode = accountLayout.getCountryCode();
        String tbAccount = AccountLogic.getTbAccount(phone, countryCode);
        // A value such as "+441234" becomes "441234". A blank result, or one without a leading
        // "+", leaves fullPhone untouched.
        if (!ValidationUtils.isBlank(tbAccount) && tbAccount.startsWith("+")) {
            fullPhone = tbAccount.substring(1);
        }
        vcode = vcodeEt.getText().toString().trim();

        switchLoginAndSendStatus();
    }

    @Override
    public void getAccountInfoSuccess(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        // A blank login phone shows the phone, code and resend inputs. Otherwise the stored phone
        // and its "+"-prefixed country code are shown read-only.
        if (ValidationUtils.isBlank(accountInfo.getPhoneForLogin())) {
            accountLayout.setVisibility(View.VISIBLE);
            vcodeEt.setVisibility(View.VISIBLE);
            sendAgainTv.setVisibility(View.VISIBLE);
            existingPhoneLayout.setVisibility(View.GONE);
        } else {
            accountLayout.setVisibility(View.GONE);
            vcodeEt.setVisibility(View.GONE);
            sendAgainTv.setVisibility(View.GONE);
            existingPhoneLayout.setVisibility(View.VISIBLE);
            phoneForLoginEt.setText(accountInfo.getPhoneForLogin());
            countryCodeTv.setText("+" + accountInfo.getCountryCode());
        }
        // Recomputed now because the active flow is finally known.
        switchLoginAndSendStatus();
    }

    @Override
    public void getAccountInfoFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void verifyCodeSuccess() {
        // Creation proceeds with the name and size cached at the time of the click.
        presenter.newOrganization(orgName, organizationSize.getSize());
    }

    @Override
    public void verifyCodeFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void getVerifyCodeSuccess() {
        // The countdown starts only after a successful send, so a failed request leaves the link
        // active.
        holdSendAgain();
    }

    @Override
    public void getVerifyCodeFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
