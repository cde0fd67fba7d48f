/*
 * Single-line list row with a title, an optional avatar and a switch on the right. initViews
 * inflates the switch layout and binds the title, title container, switch, divider and avatar
 * views. parseAttributes sets the initial switch state from android:checked. updateAvatarLayout
 * places the title container to the right of the active avatar, and the public methods pass check
 * state, enabled state and the listener on to the switch.
 */
package com.alibaba.android.dingtalkui.list.single;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.list.base.AbsSingleListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * 用于展示「单行」的具有「标题」、「右侧开关操作区域」和「头像」的列表控件。
 */
public class DtL1SwitchItemView extends AbsSingleListItemView {
    /**
     * 切换按钮
     */
    private DtSwitchView switchView;
    /**
     * Title container; updateAvatarLayout changes its RelativeLayout rules.
     */
    private View titleLayout;

    public DtL1SwitchItemView(Context context) {
        super(context);
    }

    public DtL1SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL1SwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View layoutView = LayoutInflater.from(getContext()).inflate(
            R.layout._ui_private_list_single_switch, this, true);
        this.titleView = (TextView) layoutView.findViewById(R.id.text_title);
        this.switchView = (DtSwitchView) layoutView.findViewById(R.id.switch_view);
        this.dividerView = layoutView.findViewById(R.id.bottom_divider);
        this.avatarImageView = (ImageView) layoutView.findViewById(R.id.img_avatar);
        this.iconfontAvatarView = (DtIconFontTextView) layoutView.findViewById(R.id.iconfont_avatar);
        this.titleLayout = layoutView.findViewById(R.id.layout_title);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        // Rows built in code leave the switch in its layout default state.
        if (attrs == null) {
            return;
        }
        Context context = getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtL1SwitchItemView);
        if (ta != null) {
            // When the attribute is absent the value is false, so the switch starts off.
            setChecked(ta.getBoolean(R.styleable.DtL1SwitchItemView_android_checked, false));
            ta.recycle();
        }
    }

    /**
     * Type 1 anchors the title to the right of the icon-font avatar, type 2 to the right of the
     * image avatar, and any other value leaves the rules as they are. addRule replaces an earlier
     * RIGHT_OF anchor, and setLayoutParams requests a new layout.
     */
    @Override
    protected void updateAvatarLayout() {
        // 1: 图标字体头像，2: 图片头像
        if (avatarType == 1) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            rlp.addRule(RelativeLayout.RIGHT_OF, R.id.iconfont_avatar);
            titleLayout.setLayoutParams(rlp);
        } else if (avatarType == 2) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            rlp.addRule(RelativeLayout.RIGHT_OF, R.id.img_avatar);
            titleLayout.setLayoutParams(rlp);
        }
    }

    /**
     * 设置开关的选中状态
     *
     * @param isChecked true为选中，false为未选中
     */
    public void setChecked(boolean isChecked) {
        // Does nothing when the switch was not found in the layout.
        if (switchView != null) {
            switchView.setChecked(isChecked);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The superclass runs before the switch is touched; the switch is used without a null
        // check, so initViews must have bound it.
        super.setEnabled(enabled);
        /*
            单独设置切换按钮的可用状态
         */
        switchView.setEnabled(enabled);
    }

    /**
     * 设置开关状态切换监听.
     *
     * @param listener 监听开关状态变化的listener
     */
    public void setOnCheckChangeListener(DtSwitchView.OnCheckedChangeListener listener) {
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(listener);
        }
    }
}
