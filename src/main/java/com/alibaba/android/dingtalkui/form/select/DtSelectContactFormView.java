/*
 * Select-style form row that shows a small avatar group and a count text beside its label, arrow
 * and must-fill mark. The id lookups bind these views from its own layout, and setCount keeps the
 * number and renders it into the count text. Enabling or disabling the row reaches the arrow
 * through the base class and the avatar group here.
 */
package com.alibaba.android.dingtalkui.form.select;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormContentTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormSmallAvatarGroup;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

/**
 * AbstractSelectFormView's raw AvatarAdapter parameter type triggers raw-type warnings, which this
 * suppresses.
 */
@SuppressWarnings("rawtypes")
public class DtSelectContactFormView extends AbstractSelectFormView {
    private FormSmallAvatarGroup avatarGroup;
    private FormContentTextView countText;
    /**
     * Last value passed to setCount; 0 until setCount is called.
     */
    private int count = 0;

    public DtSelectContactFormView(@NonNull Context context) {
        super(context);
    }

    public DtSelectContactFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSelectContactFormView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        // These ids must exist in the layout from getLayoutId, or findViewById returns null and
        // later calls on the view fail.
        return (AbstractTextView) findViewById(R.id.label_float);
    }

    @Override
    protected AbstractImageView getIndicatorInParent() {
        return (AbstractImageView) findViewById(R.id.av_arrow);
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_select_contact_layout;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // Bound after super.bindViews so the parent's views and the arrow come first; setCount and
        // setEnabled both rely on these two views.
        avatarGroup = (FormSmallAvatarGroup) findViewById(R.id.sag_smallAvatars);
        countText = (FormContentTextView) findViewById(R.id.stv_count);
    }

    /**
     * 设置头像适配器
     */
    public void setAvatarAdapter(AvatarAdapter adapter) {
        throw new NullPointerException();
    }

    /**
     * 获取已设置的item数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置item数量
     */
    public void setCount(int count) {
        this.count = count;
        // 0 clears the text rather than showing a zero; any other value, negative ones included,
        // gets the suffix, so 3 shows as 3人.
        if (count == 0) {
            countText.setText("");
        } else {
            String text = (count + "人");
            countText.setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        avatarGroup.setEnabled(enabled);
    }
}
