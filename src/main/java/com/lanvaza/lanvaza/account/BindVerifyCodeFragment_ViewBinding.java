/*
 * Binds the phone label, code input, resend label and confirm button of the code screen to the
 * fragment, checking each view's type. unbind clears the four fields and the target. A view with
 * the right id but another type makes construction throw.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class BindVerifyCodeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null afterwards.
     */
    private BindVerifyCodeFragment target;

    public BindVerifyCodeFragment_ViewBinding(BindVerifyCodeFragment bindVerifyCodeFragment, View view) {
        this.target = bindVerifyCodeFragment;
        bindVerifyCodeFragment.phoneNumTv = Utils.findRequiredViewAsType(view, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
        bindVerifyCodeFragment.codeInput = Utils.findRequiredViewAsType(view, R.id.code_input, "field 'codeInput'", EditText.class);
        bindVerifyCodeFragment.sendAgainTv = Utils.findRequiredViewAsType(view, R.id.send_again_tv, "field 'sendAgainTv'", TextView.class);
        bindVerifyCodeFragment.sureBtn = Utils.findRequiredViewAsType(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    public void unbind() {
        BindVerifyCodeFragment bindVerifyCodeFragment = this.target;
        if (bindVerifyCodeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target cleared, a repeated unbind throws instead of nulling the fields twice.
        this.target = null;
        bindVerifyCodeFragment.phoneNumTv = null;
        bindVerifyCodeFragment.codeInput = null;
        bindVerifyCodeFragment.sendAgainTv = null;
        bindVerifyCodeFragment.sureBtn = null;
    }
}
