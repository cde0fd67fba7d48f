/*
 * A form row that wraps a segment control beside a label and a must-fill indicator. bindViews
 * finds the segment view in the inflated layout, and the other methods delegate to it: items go
 * in, the selected index comes out, and it also takes a selection listener and the enabled state.
 * setItems checks its input first, and when the list is null or its size is outside two to three
 * it logs and returns without changing the segment view.
 */
package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.segment.DtSegmentView;

import java.util.List;

public class DtSegmentFormView extends AbstractControlFormView {

    private DtSegmentView segmentView;

    public DtSegmentFormView(@NonNull Context context) {
        super(context);
    }

    public DtSegmentFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSegmentFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_control_segment_layout;
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        segmentView = findViewById(R.id.sv_seg);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The segment view must be bound before this runs, because it follows the row's enabled
        // state.
        segmentView.setEnabled(enabled);
    }

    /**
     * get the index of selected item.
     *
     * @return The selected item's index.
     */
    public int getSelectedIndex() {
        // Returns whatever index the segment view reports as checked; this class keeps no
        // selection of its own.
        return segmentView.getChecked();
    }

    /**
     * set segment items.
     *
     * @param items the String list.
     */
    public void setItems(List<String> items) {
        if (items == null) {
            Log.e("SegmentFormView", "setItems: items should not be null!");
            return;
        }
        int size = items.size();
        // Only two or three items pass. For example, a list of four or of one is logged and
        // dropped, and the earlier items stay shown.
        if (size < 2 || size > 3) {
            Log.e("SegmentFormView", "setItems: ItemList's size must be less than [3] and more than [2]!");
            return;
        }
        segmentView.setItems(items);
    }

    /**
     * set listener to get selected item.
     *
     * @param listener The listener.
     */
    public void setOnSelectListener(DtSegmentView.OnSelectListener listener) {
        segmentView.setOnSelectListener(listener);
    }
}
