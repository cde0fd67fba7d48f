/*
 * Binds an account-check fragment's account layout, start button and error text to a given view,
 * and routes taps on the start button to the fragment's checkAccount. The start button's view is
 * kept in its own field because unbind must detach its listener. Unbind nulls the fragment fields
 * first, then removes the listener, then drops the kept view. Calling unbind twice throws.
 */
package com.lanvaza.account.check;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.TbAccountLayout;

public class AccountCheckFragment_ViewBinding implements Unbinder {
    private AccountCheckFragment target;
    /**
     * The same view as mStartBt, kept only so unbind can remove its click listener.
     */
    private View viewBtnStart;

    public AccountCheckFragment_ViewBinding(final AccountCheckFragment accountCheckFragment, View view) {
        this.target = accountCheckFragment;
        accountCheckFragment.mAccountTbLayout = Utils.findRequiredViewAsType(view, R.id.account_layout, "field 'mAccountTbLayout'", TbAccountLayout.class);
        // One lookup serves both the field and the click handler, so a missing btn_start reports
        // both in its error text.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_start, "field 'mStartBt' and method 'checkAccount'");
        accountCheckFragment.mStartBt = (Button) Utils.castView(findRequiredView, R.id.btn_start, "field 'mStartBt'", Button.class);
        this.viewBtnStart = findRequiredView;
        // The debouncing listener drops further clicks until the main thread's next pass, so a
        // quick double tap calls checkAccount once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                accountCheckFragment.checkAccount();
            }
        });
        accountCheckFragment.mErrorTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'mErrorTv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AccountCheckFragment accountCheckFragment = this.target;
        if (accountCheckFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        accountCheckFragment.mAccountTbLayout = null;
        accountCheckFragment.mStartBt = null;
        accountCheckFragment.mErrorTv = null;
        // Removing the listener releases the anonymous listener's hold on the fragment it
        // captured.
        this.viewBtnStart.setOnClickListener(null);
        this.viewBtnStart = null;
    }
}
