/*
 * Lets the user choose the API base URL from two fixed addresses or a typed one, saves it, then
 * ends the app process. onCreate reads the current base URL from ApiConfigProvider, checks the
 * matching radio button and fills the input with that URL. Each radio listener, once its button is
 * checked, overwrites the input, and only the custom option enables editing. The next button saves
 * non-empty input through ServerConfigManager and kills the process a second later. Empty input
 * shows a message instead.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.ServerConfigManager;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.ApiConfigProvider;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.StringUtils;

public class ConfigureServerActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.input)
    EditText input;
    @InjectView(R.id.debug_radio)
    RadioButton debugRadio;
    @InjectView(R.id.release_radio)
    RadioButton releaseRadio;
    @InjectView(R.id.self_radio)
    RadioButton selfRadio;
    @InjectView(R.id.next_btn)
    Button nextBtn;

    /**
     * Created in onCreate and used only by the next button to persist the chosen URL.
     */
    ServerConfigManager serverManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_server);
        ButterKnife.inject(this);
        serverManager = new ServerConfigManager();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("配置服务器地址");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        ApiConfig config = ApiConfigProvider.getConfig();
        // The comparison is exact, so any other value, including one that differs only by a
        // trailing slash, selects the custom option.
        if ("https://www.release.example/api/".equals(config.getBaseUrl())) {
            releaseRadio.setChecked(true);
        } else if ("http://api.debug.example/".equals(config.getBaseUrl())) {
            debugRadio.setChecked(true);
        } else {
            selfRadio.setChecked(true);
        }
        // The radios are checked before their listeners are attached, so this first check fires no
        // listener. The input keeps the current URL, and its enabled state is left as the layout
        // set it.
        input.setText(config.getBaseUrl());
        // Each listener acts only when its button becomes checked; the callback for the button
        // being unchecked does nothing.
        debugRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    input.setEnabled(false);
                    input.setText("http://api.debug.example/");
                }
            }
        });
        releaseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    input.setEnabled(false);
                    input.setText("https://www.release.example/api/");
                }
            }
        });
        selfRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    input.setEnabled(true);
                    // Clears the field so a custom URL must be typed; pressing next straight away
                    // shows the empty-input message.
                    input.setText("");
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baseUrl = input.getText().toString();
                // A URL reaches saveBaseUrl only when the field is not empty.
                if (StringUtils.isNotEmpty(baseUrl)) {
                    serverManager.saveBaseUrl(baseUrl);
                    // Kill the process shortly after the new base URL is saved
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, 1000);
                } else {
                    MainApp.showMessage("baseUrl cannot be null!");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button triggers onBackPressed, yet the item is still passed to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
