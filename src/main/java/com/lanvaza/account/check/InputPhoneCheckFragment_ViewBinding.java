/*
 * Binds a phone-entry fragment's start button, phone field, country label and local-phone button
 * to a given root view, and sends start-button taps to the fragment's checkAccount. Only the start
 * button gets a listener here; btnLocalPhone is bound as a field alone. The clicked view is kept
 * separately so unbind can detach its listener after nulling the four fields. A second unbind
 * throws because target is already null.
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

public class InputPhoneCheckFragment_ViewBinding implements Unbinder {
    private InputPhoneCheckFragment target;
    private View viewBtnStart;

    public InputPhoneCheckFragment_ViewBinding(final InputPhoneCheckFragment inputPhoneCheckFragment, View view) {
        this.target = inputPhoneCheckFragment;
        // The start button is looked up first, so a missing btn_start fails construction before
        // phoneEt, countryTv or btnLocalPhone are set.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_start, "field 'mStartBt' and method 'checkAccount'");
        inputPhoneCheckFragment.mStartBt = (Button) Utils.castView(findRequiredView, R.id.btn_start, "field 'mStartBt'", Button.class);
        this.viewBtnStart = findRequiredView;
        // Debouncing ignores a second tap that lands before the main thread's next pass, so
        // checkAccount runs once per quick double tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                inputPhoneCheckFragment.checkAccount();
            }
        });
        inputPhoneCheckFragment.phoneEt = (EditText) Utils.findRequiredViewAsType(view, R.id.et_account, "field 'phoneEt'", EditText.class);
        inputPhoneCheckFragment.countryTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'countryTv'", TextView.class);
        inputPhoneCheckFragment.btnLocalPhone = (Button) Utils.findRequiredViewAsType(view, R.id.btnLocalPhone, "field 'btnLocalPhone'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InputPhoneCheckFragment inputPhoneCheckFragment = this.target;
        if (inputPhoneCheckFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        inputPhoneCheckFragment.mStartBt = null;
        inputPhoneCheckFragment.phoneEt = null;
        inputPhoneCheckFragment.countryTv = null;
        inputPhoneCheckFragment.btnLocalPhone = null;
        // Detaching the listener drops the anonymous listener's reference to the fragment.
        this.viewBtnStart.setOnClickListener(null);
        this.viewBtnStart = null;
    }
}
