/*
 * Binder for VideoLoginActivity. The constructor resolves each of the eight views by id from the
 * source view and stores it in the matching activity field. unbind nulls all of them and drops the
 * target. Each typed lookup fails when its view is absent or of a different class, so the fields
 * must match the layout ids one for one.
 */
package com.lanvaza.lanvaza.video;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.lanvaza.R;

public class VideoLoginActivity_ViewBinding<T extends VideoLoginActivity> implements Unbinder {
    protected T target;

    public VideoLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", PassWordEditText.class);
        target.signInErrorTv = Utils.findRequiredViewAsType(source, R.id.sign_in_error_tv, "field 'signInErrorTv'", TextView.class);
        target.protocolChecked = Utils.findRequiredViewAsType(source, R.id.protocol_checked, "field 'protocolChecked'", CheckBox.class);
        target.signInBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_btn, "field 'signInBtn'", Button.class);
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
        // Uses the untyped lookup with no cast, because the field is declared as a plain View.
        target.protocolLayout = Utils.findRequiredView(source, R.id.layout_protocol, "field 'protocolLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.etAccount = null;
        target.passwordInput = null;
        target.signInErrorTv = null;
        target.protocolChecked = null;
        target.signInBtn = null;
        target.protocolTv = null;
        target.protocolLayout = null;

        this.target = null;
    }
}
