/*
 * Checklist view that tests a password against four rules and ticks one CheckBox per rule.
 * initView inflates the layout and fills two index-aligned arrays, so checkBoxes[i] reports the
 * result of patterns[i]. verifyText relies on both arrays being filled by the constructor.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvaza.account.R;

import java.util.regex.Pattern;

public class PassWordVerifyLayout extends LinearLayout {
    /**
     * Shared by all instances. Each pattern passes when its character class appears anywhere in
     * the string.
     */
    private static Pattern A_CAPITAL_LETTER_PATTERN = Pattern.compile("^.*[A-Z]+.*$");
    private static Pattern A_LOWERCASE_LETTER_PATTERN = Pattern.compile("^.*[a-z]+.*$");
    private static Pattern A_DIGITAL_PATTERN = Pattern.compile("^.*\\d+.*$");
    /**
     * Passes when the text has at least eight characters.
     */
    private static Pattern EIGHT_CHARACTERS_PATTERN = Pattern.compile("^.{8}.*$");
    private CheckBox[] checkBoxes = new CheckBox[4];
    private Pattern[] patterns = new Pattern[4];

    public PassWordVerifyLayout(Context context) {
        super(context);
        initView();
    }

    public PassWordVerifyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PassWordVerifyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.account_pwd_verify, this);
        checkBoxes[0] = view.findViewById(R.id.verify_a_capital_letter);
        checkBoxes[1] = view.findViewById(R.id.verify_a_digital);
        checkBoxes[2] = view.findViewById(R.id.verify_a_lowercase_letter);
        checkBoxes[3] = view.findViewById(R.id.verify_eight_characters);
        patterns[0] = A_CAPITAL_LETTER_PATTERN;
        patterns[1] = A_DIGITAL_PATTERN;
        patterns[2] = A_LOWERCASE_LETTER_PATTERN;
        patterns[3] = EIGHT_CHARACTERS_PATTERN;
    }

    /**
     * Sets every CheckBox, even after a rule has failed, and returns true only when all four rules
     * pass. Example: "abc12345" ticks digit, lowercase and length but not capital, so it returns
     * false. A null input returns false and leaves the boxes unchanged.
     */
    public boolean verifyText(String content) {
        if (content == null) {
            return false;
        }
        boolean isVerified = true;
        // Trimming stops surrounding spaces from counting toward the length rule; " abc1234 "
        // trims to "abc1234", only seven characters.
        content = content.trim();
        for (int i = 0; i < patterns.length; i++) {
            boolean verified = patterns[i].matcher(content).matches();
            checkBoxes[i].setChecked(verified);
            if (!verified) {
                isVerified = false;
            }
        }
        return isVerified;
    }
}
