/*
 * Binder for JoinMeetingDialog. The constructor finds the three views by id in the given source
 * view and assigns them to the dialog's package-visible fields, failing if one is missing or of
 * the wrong type. unbind clears those fields and drops the target.
 */
package com.lanvaza.lanvaza.video;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class JoinMeetingDialog_ViewBinding<T extends JoinMeetingDialog> implements Unbinder {
    protected T target;

    public JoinMeetingDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already nulled by the first and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etAccount = null;
        target.tvOk = null;
        target.tvCancel = null;

        this.target = null;
    }
}
