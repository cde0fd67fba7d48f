/*
 * A horizontal row of equal-width text segments, where the checked one is shown through its
 * selected state. setItems rebuilds the children and restores the checked index; a tap checks its
 * segment before it tells the listener. The row's enabled state is copied to every segment, both
 * when segments are built and whenever it changes.
 */
package com.alibaba.android.dingtalkui.widget.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A row of two or three equal segments, one of them checked.
 */
public class DtSegmentView extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private int checked = 0;
    private OnSelectListener listener;

    public DtSegmentView(Context context) {
        this(context, null);
    }

    public DtSegmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtSegmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<String> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setEnabled(isEnabled());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(index);
                    if (listener != null) {
                        listener.onSelect(index);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamps the kept index to the new list. With checked at 2 and two items it becomes 1;
        // with no items it becomes 0, and no child is selected.
        setChecked(Math.min(checked, Math.max(0, items.size() - 1)));
    }

    public int getChecked() {
        return checked;
    }

    /**
     * Any index is accepted, and one outside 0..childCount-1 leaves every segment unselected.
     * Calling it does not notify the listener; only a tap does.
     */
    public void setChecked(int index) {
        checked = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
