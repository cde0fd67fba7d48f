package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * Binds the region label, phone input and next button. Each lookup also checks the view type.
 */
public class BindMobileInputFragment_ViewBinding implements Unbinder {
    private BindMobileInputFragment target;

    public BindMobileInputFragment_ViewBinding(BindMobileInputFragment bindMobileInputFragment, View view) {
        this.target = bindMobileInputFragment;
        bindMobileInputFragment.regionValueTv = Utils.findRequiredViewAsType(view, R.id.region_value, "field 'regionValueTv'", TextView.class);
        bindMobileInputFragment.phoneNumInput = Utils.findRequiredViewAsType(view, R.id.phone_number_input, "field 'phoneNumInput'", EditText.class);
        bindMobileInputFragment.nextBtn = Utils.findRequiredViewAsType(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    }

    @Override
    public void unbind() {
        BindMobileInputFragment bindMobileInputFragment = this.target;
        if (bindMobileInputFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw IllegalStateException.
        this.target = null;
        bindMobileInputFragment.regionValueTv = null;
        bindMobileInputFragment.phoneNumInput = null;
        bindMobileInputFragment.nextBtn = null;
    }
}
