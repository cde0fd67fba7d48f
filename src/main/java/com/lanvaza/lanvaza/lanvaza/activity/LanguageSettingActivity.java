/*
 * Lets the user choose the app language: follow the system, simplified Chinese, traditional
 * Chinese or English. onCreate marks the current choice from LanguageUtils and hides rows for
 * languages the app setting does not list. Tapping a row updates the marks, stores either the
 * system locale or a custom locale, and restarts the app so the new locale applies.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.AppSetting;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.AppConfig;
import com.lanvaza.lanvaza.util.LanguageUtils;
import com.lanvaza.lanvaza.util.PostUtil;

import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.systemLanguageLayout) View systemLanguageLayout;
    @BindView(R.id.simplifiedChineseLayout) View simplifiedChineseLayout;
    @BindView(R.id.traditionalChineseLayout) View traditionalChineseLayout;
    @BindView(R.id.englishLayout) View englishLayout;

    /**
     * updateSelection shows at most one of these marks; in the system case, only the system mark.
     */
    @BindView(R.id.systemLanguageSelectedIv) View systemLanguageSelectedView;
    @BindView(R.id.simplifiedChineseSelectedIv) View simplifiedChineseSelectedView;
    @BindView(R.id.traditionalChineseSelectedIv) View traditionalChineseSelectedView;
    @BindView(R.id.englishSelectedIv) View englishSelectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.language_setting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        systemLanguageLayout.setOnClickListener(this);
        simplifiedChineseLayout.setOnClickListener(this);
        traditionalChineseLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        // Passing whether a custom locale is set decides whether the system mark wins regardless
        // of the locale value.
        updateSelection(LanguageUtils.getLocale(getApplicationContext()), LanguageUtils.isCustomLocale());
        updateLayoutVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // custom starts true, so the three explicit language cases only need to pick a locale.
        boolean custom = true;
        Locale locale;
        switch (view.getId()) {
            case R.id.systemLanguageLayout:
                custom = false;
                locale = Locale.getDefault();
                break;
            case R.id.traditionalChineseLayout:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case R.id.simplifiedChineseLayout:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case R.id.englishLayout:
                locale = Locale.ENGLISH;
                break;
            // An unknown id is treated as the system choice; the simplified Chinese locale then
            // only reaches updateSelection, which ignores it when custom is false.
            default:
                custom = false;
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        updateSelection(locale, custom);

        // For the system choice the chosen locale is not stored; useSystemLocale takes only the
        // context.
        if (!custom) {
            LanguageUtils.useSystemLocale(getApplicationContext());
        } else {
            LanguageUtils.setLocale(locale);
        }
        // The app restarts on every tap, even when the current language is chosen again.
        PostUtil.restartApp(this);
    }

    /**
     * With custom true, only the mark whose Locale equals lang is shown. For example,
     * Locale.ENGLISH shows the English mark, while en_US equals none of the three and leaves every
     * mark hidden.
     */
    private void updateSelection(Locale lang, boolean custom) {
        if (custom) {
            systemLanguageSelectedView.setVisibility(View.GONE);
            simplifiedChineseSelectedView.setVisibility(Locale.SIMPLIFIED_CHINESE.equals(lang) ? View.VISIBLE : View.GONE);
            traditionalChineseSelectedView.setVisibility(Locale.TRADITIONAL_CHINESE.equals(lang) ? View.VISIBLE : View.GONE);
            englishSelectedView.setVisibility(Locale.ENGLISH.equals(lang) ? View.VISIBLE : View.GONE);
        } else {
            systemLanguageSelectedView.setVisibility(View.VISIBLE);
            simplifiedChineseSelectedView.setVisibility(View.GONE);
            traditionalChineseSelectedView.setVisibility(View.GONE);
            englishSelectedView.setVisibility(View.GONE);
        }
    }

    /**
     * The system row is never hidden here, so following the system language is always offered.
     */
    private void updateLayoutVisibility() {
        AppSetting appSetting = AppConfig.getAppSetting();
        // language flags: 1 simplified Chinese, 2 traditional Chinese, 4 English
        simplifiedChineseLayout.setVisibility(appSetting.hasLang(1) ? View.VISIBLE : View.GONE);
        traditionalChineseLayout.setVisibility(appSetting.hasLang(2) ? View.VISIBLE : View.GONE);
        englishLayout.setVisibility(appSetting.hasLang(4) ? View.VISIBLE : View.GONE);
    }

}
