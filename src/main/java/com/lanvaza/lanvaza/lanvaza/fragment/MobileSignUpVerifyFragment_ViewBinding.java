/*
 * Binds MobileSignUpVerifyFragment's phone number label, code input, "send again" text, next
 * button and error text by id, and nulls all five on unbind. Each lookup is required and
 * type-checked, so the verify-code layout must provide every id with the matching widget type.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MobileSignUpVerifyFragment_ViewBinding<T extends MobileSignUpVerifyFragment> implements Unbinder {
    protected T target;

    public MobileSignUpVerifyFragment_ViewBinding(T target, View source) {
        this.target = target;
        // These fields must be set before the fragment's onCreateView code uses them for text,
        // listeners and focus.
        target.phoneNumTv = (TextView) Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
        target.codeInput = (EditText) Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
        target.sendAgainTv = (TextView) Utils.findRequiredViewAsType(source, R.id.send_again_tv, "field 'sendAgainTv'", TextView.class);
        target.nextBtn = (Button) Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
        target.errorTv = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so a repeated call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.phoneNumTv = null;
        target.codeInput = null;
        target.sendAgainTv = null;
        target.nextBtn = null;
        target.errorTv = null;
        this.target = null;
    }
}
