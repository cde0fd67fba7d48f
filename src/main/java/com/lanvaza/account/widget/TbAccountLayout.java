/*
 * Account input made of an inflated EditText plus a tappable country-code label and a divider.
 * Every edit runs handleTextChange. A leading plus before plain digits is stripped. A
 * "+code-number" entry is split into the country code and the number. Otherwise the code is shown
 * only for digit input. Rewriting the text inside the watcher fires it again, so every rewrite
 * gets a second pass over the new text. Taps on the label go to the CountryChangeListener, and
 * getCountryCode and getInput return the values to submit.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用手机号，国家码控件，基于该控件实现的登录模块，可以实现手机号判断，
 * 和输入国家区号后自动变化国家区号
 * <p>
 * 注意事项： 该控件必须有一个 id 为 et_account 的 EditText, 该控件用于输入手机号/邮箱
 * 该控件必须有一个 id 为 tv_country 的 TextView， 用于设置国家码
 */
public class TbAccountLayout extends RelativeLayout {
    private static final String TAG = TbAccountLayout.class.getSimpleName();
    // 自定义输入框获取
    private EditText etAccount;
    private TextView tvCountry;
    // 国家码
    private int countryCode;
    /**
     * Matches a plus followed only by digits, for example "+8625".
     */
    private Pattern simplePattern;
    /**
     * Matches a plus, a one-to-four-digit code, a hyphen, then digits, for example "+86-1555".
     */
    private Pattern codePattern;
    private View divider;
    /**
     * When true, the watcher returns before any handling, so plus stripping and code splitting are
     * skipped too.
     */
    private boolean alwaysHideCountryCode;

    private CountryChangeListener listener;

    /**
     * initView runs before the patterns are compiled. They are first used when the text is edited.
     */
    public TbAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        alwaysHideCountryCode = false;
        simplePattern = Pattern.compile("\\+\\d+");
        codePattern = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)");
    }

    /**
     * 隐藏国家码
     */
    private void hideCountryCode() {
        tvCountry.setVisibility(GONE);
        divider.setVisibility(GONE);
    }

    private void initView() {
        View.inflate(getContext(), R.layout.account_layout_tb_account, this);
        etAccount = findViewById(R.id.et_account);
        // The inflated layout must contain et_account and tv_country; otherwise construction
        // throws a RuntimeException.
        if (etAccount == null) {
            throw new RuntimeException("没有找到账号输入框，详见 TbAccountLayout 文档说明");
        }
        tvCountry = findViewById(R.id.tv_country);

        if (tvCountry == null) {
            throw new RuntimeException("没有找到国家码文本框，详见 TbAccountLayout 文档说明");
        }
        divider = findViewById(R.id.divider);
        // Starts with code 86, hidden until the input becomes digits.
        setCountryCode(86);// 默认为86
        hideCountryCode();

        //账号变化监听
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只需要显示或隐藏国家码，在输入邮箱的情况下，始终不显示国家码
                if (alwaysHideCountryCode) {
                    // Visibility stays as it was. Setting the flag does not hide a code that is
                    // already shown.
                    return;
                }
                handleTextChange(s);
            }
        });
        //国家码点击设置
        tvCountry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChangeCountry();
                }
            }
        });
    }

    /**
     * 文本改变时分离邮箱和国家码的方法
     */
    public void handleTextChange(Editable s) {
        Matcher matcher;
        // 1、 判断当前输入是否为 +8625 模式，是则去掉开头的 +
        if (simplePattern.matcher(s).matches()) {
            // Deleting the plus runs this method again on "8625", which then reaches step 3 and
            // shows the code if the text counts as digits.
            s.replace(0, 1, "");
            return;
        }
        // 2、判断是否为 +86-1555 模式
        matcher = codePattern.matcher(s);
        if (matcher.matches()) {// 匹配正确，设置判断, 修改国家码
            int code;
            try {
                // Group 1 has at most four digits, so the value fits in an int. The catch only
                // logs and leaves the text as it was typed.
                code = Integer.valueOf(matcher.group(1));
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, e, e);
                return;
            }

            String shape = matcher.group(2);
            setCountryCode(code);
            // Replacing the text runs the watcher again on the bare number, for example "1555",
            // which then takes the digits branch. The code is already set by that point.
            setInput(shape);
            return;
        }
        // 3、根据输入显示或隐藏国家码
        if (ValidationUtils.isDigits(s.toString())) {
            showCountryCode();
        } else {
            hideCountryCode();
        }
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getInput() {
        // Trimmed, so leading and trailing spaces are not returned.
        return etAccount.getText().toString().trim();
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
        // The label puts a plus before the number, so 86 is shown as "+86".
        tvCountry.setText("+" + countryCode);
    }

    public void setInput(String account) {
        etAccount.setText(account);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers added here run alongside the internal one that manages the country code.
        if (etAccount != null) {
            etAccount.addTextChangedListener(watcher);
        }
    }

    /**
     * 一直隐藏国家码
     */
    public void setAlwaysHideCountryCode(boolean alwaysHideCountryCode) {
        this.alwaysHideCountryCode = alwaysHideCountryCode;
    }

    /**
     * 显示国家码
     */
    private void showCountryCode() {
        tvCountry.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
    }

    public void setCountryChangeListener(CountryChangeListener listener) {
        this.listener = listener;
    }

    public interface CountryChangeListener {
        void onChangeCountry();
    }
}
