/*
 * A form row that shows a label, a must-fill indicator, an add-picture button and a grid of
 * photos, using the layout returned by getLayoutId. bindViews looks up the button and the grid,
 * and the callers then supply the photo adapter and the add-button click listener. Enabling or
 * disabling the row carries through to both child views, so setEnabled relies on bindViews having
 * already run.
 */
package com.alibaba.android.dingtalkui.form.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAddPicButton;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

/**
 * 类描述：带照片显示功能的Form
 */

public class DtPhotoFormView extends AbstractImageFormView {

    private FormPhotoGroup photoGroup;

    private FormAddPicButton addPicButton;

    public DtPhotoFormView(@NonNull Context context) {
        super(context);
    }

    public DtPhotoFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtPhotoFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_image_photo_layout;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Both lookups must succeed before setEnabled, setPhotoAdapter or setAddPicOnClickListener
        // is called, because those methods dereference the fields without checks.
        addPicButton = (FormAddPicButton) findViewById(R.id.apb_add);
        photoGroup = (FormPhotoGroup) findViewById(R.id.pg_photos);
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return (AbstractTextView) findViewById(R.id.label_level1);
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The row's enabled state is pushed to the button and the grid, so a disabled form also
        // stops taps on them.
        addPicButton.setEnabled(enabled);
        photoGroup.setEnabled(enabled);
    }

    public void setPhotoAdapter(PhotoAdapter photoAdapter) {
        // The adapter is passed straight through to the grid, which lays its items out in rows of
        // five.
        photoGroup.setPhotoAdapter(photoAdapter);
    }

    public void setAddPicOnClickListener(OnClickListener onClickListener) {
        addPicButton.setOnClickListener(onClickListener);
    }
}
