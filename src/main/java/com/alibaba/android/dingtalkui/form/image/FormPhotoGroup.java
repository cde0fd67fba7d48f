/*
 * A RecyclerView that arranges photos in a fixed five-column vertical grid. Both constructors
 * install the grid layout manager, so any adapter set afterwards is laid out in that grid.
 */
package com.alibaba.android.dingtalkui.form.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.dingtalkui.widget.base.AbstractRecyclerView;

/**
 * 类描述：照片展示区
 */

class FormPhotoGroup extends AbstractRecyclerView {

    /**
     * For example, seven photos fill one row of five and a second row of two.
     */
    private final int columnCount = 5;

    public FormPhotoGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public FormPhotoGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }

    private void initLayoutManager() {
        // The last argument false keeps the normal top-to-bottom order rather than reversing the
        // layout.
        setLayoutManager(new GridLayoutManager(getContext(), columnCount, GridLayoutManager.VERTICAL, false));
    }

    public void setPhotoAdapter(PhotoAdapter photoAdapter) {
        setAdapter(photoAdapter);
    }
}
