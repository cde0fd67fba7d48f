/*
 * An account input row that pairs an EditText with a country-code label and reacts to what is
 * typed. After each edit, unless alwaysHideCountryCode is set, handleInput acts on the text. A
 * bare code such as +86 loses its plus sign, and text like +44-12345 is split into a country code
 * and a number. Any other text shows the code label only when it is all digits. initViews inflates
 * the layout, requires both child views, and starts with code 86 hidden.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p><b>Features:</b></p>
 * <ul>
 *     <li>1. 国区 + 账号</li>
 *     <li>2. 判断输入内容是手机号、侵入式地检测输入内容</li>
 * </ul>
 * <p><b>需要在布局文件写入以下两个控件:</b></p>
 * <ul>
 *     <li>1. 输入账号的输入框，id: R.id.et_account</li>
 *     <li>2. 国家码text view，id: R.id.tv_country</li>
 * </ul>
 */

public class TbAccountLayout extends RelativeLayout {
    private static final String TAG = "TbAccountLayout";

    /**
     * 国家码改变的回调
     */
    public interface CountryChangeListener {

    }

    private int countryCode; // 国家码
    private EditText accountInput; // 输入账号的框
    private TextView countryCodeText; // 国家码的 text view
    private boolean alwaysHideCountryCode; // 是否要总是隐藏国家码

    private Pattern countryOnlyPattern; // eg: +86
    private Pattern countryAndNumberPattern; // eg: +86-手机号

    public TbAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Set after initViews, and the watcher only reads this flag once the text changes.
        alwaysHideCountryCode = false;

        // Both patterns are used with matches(), so the whole text must fit. The first is a plus
        // and digits; the second is a plus, a one to four digit code, a hyphen and digits.
        countryOnlyPattern = Pattern.compile("\\+\\d+");
        countryAndNumberPattern = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)");
    }

    public void setCountryChangeListener(CountryChangeListener listener) {
    }

    /**
     * Updates the stored code and the label together, and leaves the label's visibility as it is.
     */
    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
        countryCodeText.setText("+" + countryCode);
    }

    public int getCountryCode() {
        return countryCode;
    }

    /**
     * setText fires the watcher, so handleInput runs again on the new text.
     */
    public void setInput(String input) {
        accountInput.setText(input);
    }

    /**
     * The value is trimmed, so leading or trailing spaces never reach callers.
     */
    public String getInput() {
        return accountInput.getText().toString().trim();
    }

    public void setAlwaysHideCountryCode(boolean alwaysHideCountryCode) {
        this.alwaysHideCountryCode = alwaysHideCountryCode;
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.component_account, this);
        accountInput = findViewById(R.id.et_account);
        countryCodeText = findViewById(R.id.tv_country);

        // Fails at construction if the layout lacks either view, before any listener is attached.
        if (accountInput == null) {
            throw new RuntimeException("没有找到账号输入框，详见 TbAccountLayout 文档说明");
        }

        if (countryCodeText == null) {
            throw new RuntimeException("没有找到国家码文本框，详见 TbAccountLayout 文档说明");
        }

        // Starts as +86 with the label hidden. This runs before the watcher exists, so the setup
        // triggers no input handling.
        setCountryCode(86);
        hideCountryCode();

        accountInput.addTextChangedListener(new TextWatcher() {
            // 当输入框变化时，检查输入的内容
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the code is always hidden, no check runs and the label keeps the hidden
                // state it got at setup.
                if (alwaysHideCountryCode) {
                    return;
                }
                handleInput(s);
            }
        });

        countryCodeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    // 检查输入的内容，如果是 +86 就去掉，如果是 +86-手机号 就把国家码取出来作为 code
    private void handleInput(Editable s) {
        // For example, '+86' becomes '86'. Editing the Editable fires the watcher again, and '86'
        // then goes through the digit check below.
        if (countryOnlyPattern.matcher(s).matches()) {
            s.replace(0, 1, ""); // 把第一个字符去掉
            return;
        }

        Matcher matcher = countryAndNumberPattern.matcher(s);
        if (matcher.matches()) {
            int countryCode;
            try {
                countryCode = Integer.valueOf(matcher.group(1));
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, e, e);
                return;
            }

            String account = matcher.group(2);
            // For example, '+44-12345' sets code 44 and replaces the text with '12345'. setInput's
            // watcher call then checks that text again.
            setCountryCode(countryCode);
            setInput(account);
            return;
        }

        // Digit-only text shows the code, and any other text hides it.
        if (ValidationUtils.isDigits(s.toString())) {
            showCountryCode();
        } else {
            hideCountryCode();
        }
    }

    private void showCountryCode() {
        countryCodeText.setVisibility(View.VISIBLE);
    }

    private void hideCountryCode() {
        countryCodeText.setVisibility(View.GONE);
    }
}
