/*
 * Takes the two-line selector row, which toggles its check box on a row click, and after attribute
 * parsing gives the right action text the same button look as the button rows: medium button text
 * size, a fixed switch-height and symmetric horizontal padding.
 */
package com.alibaba.android.dingtalkui.list.doubleline;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.alibaba.android.dingtalkui.R;

/**
 * 用于展示「双行」具有「标题」、「内容文本」、「右侧操作文本」和「头像」的列表控件，右侧文本显示为按钮样式。
 * <p>
 *     通过CheckBox来标识已选和未选状态。
 * </p>
 */
public class DtL2SelectorButtonItemView extends DtL2SelectorItemView {
    public DtL2SelectorButtonItemView(Context context) {
        super(context);
    }

    public DtL2SelectorButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL2SelectorButtonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        rightActionText.getLayoutParams().height =
            (int) getResources().getDimension(R.dimen._ui_private_control_switch_height);
        int paddingHorizontal = (int) getResources().getDimension(R.dimen._ui_private_button_padding_hor);
        // Vertical padding is zero, so the fixed height alone sets the button's vertical size;
        // text size is given in raw pixels, so it is not scaled a second time.
        rightActionText.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }
}
