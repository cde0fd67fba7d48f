/*
 * Reuses the two-line action row and, after its attributes are parsed, restyles the right action
 * text as a medium button: button text size, a fixed height taken from the switch-height
 * dimension, and horizontal button padding.
 */
package com.alibaba.android.dingtalkui.list.doubleline;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.alibaba.android.dingtalkui.R;

/**
 * 用于展示「双行」具有「标题」、「内容文本」、「右侧操作文本」和「头像」的列表控件，右侧文本显示为按钮样式。
 */
public class DtL2ButtonItemView extends DtL2ActionItemView {

    public DtL2ButtonItemView(Context context) {
        super(context);
    }

    public DtL2ButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL2ButtonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        super.parseAttributes(attrs, defStyleAttr);
        /*
            右侧操作部分显示为按钮状态
        */
        rightActionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.ui_common_medium_button_text_size));
        // getDimension returns pixels as a float and the cast truncates, so 31.5px becomes a 31px
        // height; the layout params are changed in place.
        rightActionText.getLayoutParams().height =
            (int) getResources().getDimension(R.dimen._ui_private_control_switch_height);
        int paddingHorizontal = (int) getResources().getDimension(R.dimen._ui_private_button_padding_hor);
        rightActionText.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }
}
