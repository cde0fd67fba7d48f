/*
 * Looks up the start button, phone field and country label in an inflated view and assigns them to
 * the fragment's fields. Clicks on the start button go through a debouncing listener to
 * checkAccount. unbind clears those fields and the click listener and may run only once; a second
 * call throws IllegalStateException.
 */
package com.lanvaza.account.check;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class PhoneCheckFragment_ViewBinding<T extends PhoneCheckFragment> implements Unbinder {
    protected T target;

    private View startButtonView;

    public PhoneCheckFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The button view is found once and used both for the field and for the click handler.
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStartBt' and method 'checkAccount'");
        target.mStartBt = Utils.castView(view, R.id.btn_start, "field 'mStartBt'", Button.class);
        // Kept so that unbind can detach the click listener from the same view.
        startButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAccount();
            }
        });
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'phoneEt'", EditText.class);
        target.countryTv = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'countryTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStartBt = null;
        target.phoneEt = null;
        target.countryTv = null;

        startButtonView.setOnClickListener(null);
        startButtonView = null;

        this.target = null;
    }
}
