/*
 * Debug screen for choosing the API environment, the base URL, a host API value and a canary
 * value. The presenter reads the saved settings and pushes them back through the view setters. A
 * radio selection triggers a presenter server action straight away. The text values are saved only
 * on the Next button or the keyboard's Done action. The app restarts only when the base URL
 * changed.
 */
package com.lanvaza.lanvaza.client.debug;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.todo.R;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.deeplink.DeepLinkHandler;

import app.devsettings.ApiEnvSettingsPresenter;
import app.devsettings.ApiEnvSettingsView;

public class ConfigureServerActivity extends AppCompatActivity implements ApiEnvSettingsView {

    /**
     * Holds the base URL text that is passed to saveBaseUrl; setDebugEnabled enables or disables
     * it.
     */
    EditText inputField;
    /**
     * Holds the value passed to saveHostApiValue; setCookieEnabled(false) clears and hides it.
     */
    EditText baseUrlInput;
    ViewGroup containerGroup;
    /**
     * Free-form canary value, saved only when neither preset box is checked.
     */
    EditText customInput;
    /**
     * Preset canary boxes whose label text is itself the value that gets saved.
     */
    CheckBox checkBoxOne;
    CheckBox checkBoxTwo;
    RadioButton releaseRadio;
    RadioButton gaRadio;
    RadioButton alidailyRadio;
    RadioButton defaultRadio;
    private ApiEnvSettingsPresenter presenter;

    /**
     * Unchecking the previously selected radio also fires its listener with false; each apply
     * method acts only on true, so only the newly chosen environment runs.
     */
    private void onAlidailyChanged(CompoundButton buttonView, boolean isChecked) {
        applyAlidaily(isChecked);
    }

    private void onReleaseChanged(CompoundButton buttonView, boolean isChecked) {
        applyRelease(isChecked);
    }

    private void onGaChanged(CompoundButton buttonView, boolean isChecked) {
        applyGa(isChecked);
    }

    private void onDefaultChanged(CompoundButton buttonView, boolean isChecked) {
        applyDefault(isChecked);
    }

    /**
     * Returning false leaves the editor's default handling of the action in place.
     */
    private boolean onBaseUrlEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(baseUrlInput);
            applyConfiguration();
        }
        return false;
    }

    private boolean onCustomEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(customInput);
            applyConfiguration();
        }
        return false;
    }

    /**
     * Host value first, then base URL, whose result decides the restart, then canary. Box two wins
     * over box one, and the custom text is used when neither box is checked, even if it is empty.
     * Restarting last means every value is saved before the app goes away.
     */
    private void applyConfiguration() {
        presenter.saveHostApiValue(baseUrlInput.getText());
        String baseUrl = inputField.getText().toString();
        boolean changed = presenter.saveBaseUrl(baseUrl);

        if (checkBoxTwo.isChecked()) {
            presenter.saveCanaryValue(checkBoxTwo.getText());
        } else if (checkBoxOne.isChecked()) {
            presenter.saveCanaryValue(checkBoxOne.getText());
        } else {
            presenter.saveCanaryValue(customInput.getText());
        }

        if (changed) {
            restartApp();
        }
    }

    @Override
    public void setCanaryValue(@Nullable String canary) {
        // A canary that matches neither preset label and is blank leaves every box and the custom
        // field untouched.
        if (checkBoxOne.getText().equals(canary)) {
            checkBoxOne.setChecked(true);
        } else if (checkBoxTwo.getText().equals(canary)) {
            checkBoxTwo.setChecked(true);
        } else if (!ValidationUtils.isBlank(canary)) {
            customInput.setText(canary);
        }
    }

    @Override
    public void setBaseUrl(String baseURL) {
        inputField.setText(baseURL);
    }

    @Override
    public void setHostApiValue(@Nullable String hostApiValue) {
        baseUrlInput.setText(hostApiValue);
    }

    @Override
    public void setEnvName(String env) {
        // A null name changes nothing. Any unknown name checks the default radio, whose listener
        // then clears the server URL.
        if (env == null) {
            return;
        }
        switch (env) {
            case "RELEASE":
                releaseRadio.setChecked(true);
                break;
            case "GA":
                gaRadio.setChecked(true);
                break;
            case "ALIDAILY":
                alidailyRadio.setChecked(true);
                break;
            default:
                defaultRadio.setChecked(true);
                break;
        }
    }

    void applyAlidaily(boolean isChecked) {
        if (isChecked) {
            presenter.useDailyServer();
        }
    }

    @Override
    public void setCookieEnabled(boolean enable) {
        // Clearing before hiding makes a later applyConfiguration save an empty host value rather
        // than stale hidden text.
        if (!enable) {
            baseUrlInput.setText("");
        }
        baseUrlInput.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInvalidUrl() {
        ToastUtils.showToast("baseUrl cannot be null!");
    }

    /**
     * Keeps the two presets mutually exclusive and clears the custom text. The clicked box keeps
     * the state its click gave it, so clicking a checked box leaves no preset checked.
     */
    void onPresetCheckClicked(View view) {
        int viewId = view.getId();
        customInput.setText("");
        KeyboardUtils.hideKeyboard(customInput);
        if (viewId != R.id.checkBox1) {
            checkBoxOne.setChecked(false);
        }
        if (viewId != R.id.checkBox2) {
            checkBoxTwo.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_server);

        inputField = findViewById(R.id.input);
        baseUrlInput = findViewById(R.id.baseUrlInput);
        containerGroup = findViewById(R.id.containerGroup);
        customInput = findViewById(R.id.customInput);
        checkBoxOne = findViewById(R.id.checkBox1);
        checkBoxTwo = findViewById(R.id.checkBox2);
        releaseRadio = findViewById(R.id.env_release);
        gaRadio = findViewById(R.id.env_ga);
        alidailyRadio = findViewById(R.id.env_alidaily);
        defaultRadio = findViewById(R.id.env_default);
        Button btn = findViewById(R.id.next_btn);

        // Radio listeners are attached before presenter.load(). If load checks a radio, the
        // matching presenter action also runs.
        alidailyRadio.setOnCheckedChangeListener(this::onAlidailyChanged);
        releaseRadio.setOnCheckedChangeListener(this::onReleaseChanged);
        gaRadio.setOnCheckedChangeListener(this::onGaChanged);
        defaultRadio.setOnCheckedChangeListener(this::onDefaultChanged);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        checkBoxOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPresetCheckClicked(v);
            }
        });
        checkBoxTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPresetCheckClicked(v);
            }
        });
        this.presenter = new ApiEnvSettingsPresenter(this);
        this.presenter.load();

        // These listeners are attached after load, so text that load puts into customInput does
        // not reach the watcher below.
        baseUrlInput.setOnEditorActionListener(this::onBaseUrlEditorAction);
        customInput.setOnEditorActionListener(this::onCustomEditorAction);

        customInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing any text unchecks both presets, so the custom value is the one saved.
                // Deleting back to empty does not recheck them.
                if (s.length() != 0) {
                    checkBoxOne.setChecked(false);
                    checkBoxTwo.setChecked(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled as back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        // Only the base URL field depends on the debug flag.
        inputField.setEnabled(debugEnabled);
    }

    void onNextClicked() {
        applyConfiguration();
    }

    void applyRelease(boolean checked) {
        if (checked) {
            presenter.useReleaseServer();
        }
    }

    /**
     * finishAffinity closes this task's activities before the home screen is opened, so the app
     * starts over with the new configuration.
     */
    public void restartApp() {
        finishAffinity();
        DeepLinkHandler.openHome(this);
    }

    /**
     * The GA radio maps to the release server with cookies enabled.
     */
    void applyGa(boolean checked) {
        if (checked) {
            presenter.useReleaseServerWithCookie();
        }
    }

    /**
     * The default radio clears any server URL override.
     */
    void applyDefault(boolean isChecked) {
        if (isChecked) {
            presenter.clearServerUrl();
        }
    }
}
