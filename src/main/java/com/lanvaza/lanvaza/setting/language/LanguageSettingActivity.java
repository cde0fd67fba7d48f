/*
 * Lets the user choose the app language from the system default, simplified Chinese, traditional
 * Chinese or English, marking the active choice with an indicator view. onCreate binds the views,
 * shows the current choice and hides options that the app setting does not list. A click saves the
 * chosen locale, or clears the saved one for the system option. It then redraws the indicators
 * through updateSelectedLanguage and calls DeepLinkHandler.restartApp.
 */
package com.lanvaza.lanvaza.setting.language;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.model.AppSetting;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import app.deeplink.DeepLinkHandler;
import app.notification3.DefaultAppSettingProvider;

import app.util.LocaleUtils;

import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;

    View systemLangOption;

    View simplifiedChineseOption;

    View traditionalChineseOption;

    View englishOption;

    View systemLangIndicator;

    View simplifiedIndicator;

    View traditionalIndicator;

    View englishIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);

        systemLangOption = findViewById(R.id.select_lang_option_system);
        simplifiedChineseOption = findViewById(R.id.select_lang_option_simplified);
        traditionalChineseOption = findViewById(R.id.select_lang_option_traditional);
        englishOption = findViewById(R.id.select_lang_option_english);

        systemLangIndicator = findViewById(R.id.select_lang_indicator_system);
        simplifiedIndicator = findViewById(R.id.select_lang_indicator_simplified);
        traditionalIndicator = findViewById(R.id.select_lang_indicator_traditional);
        englishIndicator = findViewById(R.id.select_lang_indicator_english);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.language_setting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        }

        systemLangOption.setOnClickListener(this);
        simplifiedChineseOption.setOnClickListener(this);
        traditionalChineseOption.setOnClickListener(this);
        englishOption.setOnClickListener(this);

        // With no saved locale, the system indicator is shown whatever the current locale is.
        updateSelectedLanguage(
                LocaleUtils.getCurrentLocale(getApplicationContext()),
                LocaleUtils.hasSavedLocale());
        updateOptionVisibility();
    }

    private void updateOptionVisibility() {
        // Each option is tied to the code passed to hasLang: 1 for simplified, 2 for traditional
        // and 4 for English. The system option is never hidden.
        AppSetting appSetting = DefaultAppSettingProvider.getInstance().getSetting();
        simplifiedChineseOption.setVisibility(appSetting.hasLang(1) ? View.VISIBLE : View.GONE);
        traditionalChineseOption.setVisibility(appSetting.hasLang(2) ? View.VISIBLE : View.GONE);
        englishOption.setVisibility(appSetting.hasLang(4) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // These defaults apply to any id that no case matches, which then follows the system path:
        // only the system indicator is shown and the saved locale is cleared.
        Locale selectedLang = Locale.SIMPLIFIED_CHINESE;
        boolean canLangSelected = false;
        switch (v.getId()) {
            case R.id.select_lang_option_simplified:
                canLangSelected = true;
                selectedLang = Locale.SIMPLIFIED_CHINESE;
                break;
            case R.id.select_lang_option_traditional:
                canLangSelected = true;
                selectedLang = Locale.TRADITIONAL_CHINESE;
                break;
            case R.id.select_lang_option_english:
                canLangSelected = true;
                selectedLang = Locale.ENGLISH;
                break;
            case R.id.select_lang_option_system:
                canLangSelected = false;
                // The locale chosen here only feeds updateSelectedLanguage, which ignores it when
                // canLangSelected is false and shows the system indicator instead.
                selectedLang = Locale.getDefault();
                break;
        }
        updateSelectedLanguage(selectedLang, canLangSelected);
        // For example, tapping English saves Locale.ENGLISH and shows only the English indicator,
        // while tapping the system option clears any saved locale.
        if (!canLangSelected) {
            LocaleUtils.clearSavedLocale(getApplicationContext());
        } else {
            LocaleUtils.saveLocale(selectedLang);
        }
        DeepLinkHandler.restartApp(this);
    }

    /**
     * At most one language indicator is shown, matched with Locale.equals, so language and country
     * must both agree. zh_CN equals SIMPLIFIED_CHINESE, but en_US does not equal ENGLISH, so an
     * en_US locale leaves every indicator hidden.
     */
    private void updateSelectedLanguage(Locale lang, boolean canLangSelected) {
        if (canLangSelected) {
            systemLangIndicator.setVisibility(View.GONE);
            simplifiedIndicator.setVisibility(Locale.SIMPLIFIED_CHINESE.equals(lang) ? View.VISIBLE : View.GONE);
            traditionalIndicator.setVisibility(Locale.TRADITIONAL_CHINESE.equals(lang) ? View.VISIBLE : View.GONE);
            englishIndicator.setVisibility(Locale.ENGLISH.equals(lang) ? View.VISIBLE : View.GONE);
        } else {
            systemLangIndicator.setVisibility(View.VISIBLE);
            simplifiedIndicator.setVisibility(View.GONE);
            traditionalIndicator.setVisibility(View.GONE);
            englishIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
