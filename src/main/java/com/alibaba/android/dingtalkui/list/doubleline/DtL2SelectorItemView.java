/*
 * Two-line list row whose right side holds a check box next to the inherited action text.
 * initViews inflates the selector layout and binds the views. parseAttributes sets the initial
 * check state from XML and installs a row click listener that flips the check box. The check box
 * alone stores the selection: setSelected writes it, and a listener registered through
 * setOnSelectChangeListener hears each change, whether it comes from a click or from code.
 */
package com.alibaba.android.dingtalkui.list.doubleline;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.list.base.AbsDoubleActionListItemView;

/**
 * 用于展示「双行」具有「标题」、「内容文本」、「右侧操作区域」和「头像」的列表控件，右侧的操作区域包括一个CheckBox和一个文本。
 */
public class DtL2SelectorItemView extends AbsDoubleActionListItemView {
    /**
     * Holds the selection. parseAttributes, setSelected and the click handler use it without null
     * checks, so initViews must bind it first.
     */
    private CheckBox checkBox;

    public DtL2SelectorItemView(Context context) {
        super(context);
    }

    public DtL2SelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL2SelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View layoutView = LayoutInflater.from(getContext()).inflate(
            R.layout._ui_private_list_double_selector, this, true);
        this.titleView = (TextView) layoutView.findViewById(R.id.text_title);
        this.captionText = (TextView) layoutView.findViewById(R.id.text_caption);
        this.checkBox = (CheckBox) layoutView.findViewById(R.id.btn_check);
        this.contentText = (TextView) layoutView.findViewById(R.id.text_content);
        this.dividerView = layoutView.findViewById(R.id.bottom_divider);
        this.avatarImageView = (ImageView) layoutView.findViewById(R.id.img_avatar);
        this.iconfontAvatarView = (DtIconFontTextView) layoutView.findViewById(R.id.iconfont_avatar);
        this.contentView = layoutView.findViewById(R.id.layout_content);
        this.rightActionText = (TextView) layoutView.findViewById(R.id.ic_action);
        this.rightActionView = layoutView.findViewById(R.id.layout_action);
        this.rightActionDivider = layoutView.findViewById(R.id.right_divider);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        super.parseAttributes(attrs, defStyleAttr);
        if (attrs != null) {
            Context context = getContext();
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtL2SelectorItemView);
            // A missing list_selected attribute means false, which leaves the box unchecked.
            setSelected(ta.getBoolean(R.styleable.DtL2SelectorItemView_list_selected, false));
            ta.recycle();
        }
        // Registered outside the attrs check, so rows created in code also toggle on click; a
        // later setOnClickListener call on this view replaces it and removes the toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = checkBox.isChecked();
                // CompoundButton.setChecked fires the change listener when the state flips, so
                // each click reports the new state to the listener from setOnSelectChangeListener.
                checkBox.setChecked(!isChecked);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setViewEnabled(checkBox, enabled);
    }

    /**
     * 设置选中状态改变的监听器.
     *
     * @param listener 按钮状态改变的监听器，用于监听按钮的状态变化
     */
    public void setOnSelectChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

     @Override
    public void setSelected(boolean selected) {
        // Routes selection to the check box instead of the View's own selected flag; when the
        // value actually changes, the check box listener fires.
        this.checkBox.setChecked(selected);
    }
}
