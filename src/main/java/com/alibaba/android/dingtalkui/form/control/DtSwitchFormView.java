/*
 * A form row that wraps a switch beside a label and a must-fill indicator. bindViews finds the
 * switch in the inflated layout after the parent's views, and the public methods pass the checked
 * state, the change listener and the enabled state straight to it.
 */
package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

public class DtSwitchFormView extends AbstractControlFormView {
    private DtSwitchView switchView;

    public DtSwitchFormView(@NonNull Context context) {
        super(context);
    }

    public DtSwitchFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSwitchFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_control_switch_layout;
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        switchView = findViewById(R.id.sv_switch);
    }

    /**
     * Set checked flag of switch.
     *
     * @param checked The checked flag.
     */
    public void setChecked(boolean checked) {
        // This row keeps no copy of the checked state; the switch holds it.
        switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The switch follows the row's enabled state after the parent has handled its own views.
        switchView.setEnabled(enabled);
    }

    /**
     * set switch listener.
     *
     * <p>
     * set callback of DtSwitchView.
     * </p>
     *
     * @param listener The checked change listener.
     */
    public void setOnCheckListener(DtSwitchView.OnCheckedChangeListener listener) {
        // The listener is registered on the switch itself, so its callbacks report the switch's
        // own state changes.
        switchView.setOnCheckedChangeListener(listener);
    }
}
