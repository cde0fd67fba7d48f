/*
 * Two-line list row with a switch on the right. It inflates the switch layout into itself and
 * binds the inherited title, caption, content, avatar and divider fields plus the switch. The
 * initial on state comes from the standard android:checked attribute. After that, setChecked,
 * setEnabled and setOnCheckChangeListener all act on the switch.
 */
package com.alibaba.android.dingtalkui.list.doubleline;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.list.base.AbsDoubleListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * 用于展示「双行」具有「标题」、「内容文本」、「右侧开关」和「头像」的列表控件，用于提供开关选择.
 */
public class DtL2SwitchItemView extends AbsDoubleListItemView {
    /**
     * 右侧开关
     */
    private DtSwitchView switchView;

    public DtL2SwitchItemView(Context context) {
        super(context);
    }

    public DtL2SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL2SwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        final View layoutView = LayoutInflater.from(getContext()).inflate(
            R.layout._ui_private_list_double_switch, this, true);
        this.titleView = (TextView) layoutView.findViewById(R.id.text_title);
        this.captionText = (TextView) layoutView.findViewById(R.id.text_caption);
        this.switchView = (DtSwitchView) layoutView.findViewById(R.id.switch_view);
        this.contentText = (TextView) layoutView.findViewById(R.id.text_content);
        this.dividerView = layoutView.findViewById(R.id.bottom_divider);
        this.avatarImageView = (ImageView) layoutView.findViewById(R.id.img_avatar);
        this.iconfontAvatarView = (DtIconFontTextView) layoutView.findViewById(R.id.iconfont_avatar);
        this.contentView = layoutView.findViewById(R.id.layout_content);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        super.parseAttributes(attrs, defStyleAttr);
        // Reads the platform android:checked attribute through this class's styleable.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DtL2SwitchItemView);
        // If the attribute is absent it defaults to false and the switch starts off; going through
        // setChecked keeps its null guard in play.
        setChecked(ta.getBoolean(R.styleable.DtL2SwitchItemView_android_checked, false));
        ta.recycle();
    }

    /**
     * 设置开关的选中状态
     *
     * @param isChecked true为选中，false为未选中
     */
    public void setChecked(boolean isChecked) {
        if (switchView != null) {
            switchView.setChecked(isChecked);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The switch is used here without a null check, so initViews must have bound it before the
        // row is enabled or disabled.
        super.setEnabled(enabled);
        //开关单独设置可用状态
        switchView.setEnabled(enabled);
    }

    /**
     * 设置开关状态切换监听.
     *
     * @param listener 监听开关状态变化的listener
     */
    public void setOnCheckChangeListener(DtSwitchView.OnCheckedChangeListener listener) {
        if (switchView != null) {
            // The listener type is the switch's own interface, not CompoundButton's, so listeners
            // written for the selector rows cannot be passed here.
            switchView.setOnCheckedChangeListener(listener);
        }
    }
}
