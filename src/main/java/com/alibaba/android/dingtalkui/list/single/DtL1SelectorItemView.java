/*
 * Single-line selectable row: a title, an optional avatar, caption text and a check box that holds
 * the selection. initViews inflates the selector layout, binds the views and makes a click
 * anywhere on the row flip the check box. parseAttributes then loads the caption and the initial
 * selection from XML. setSelected, setEnabled and the caption setters forward to these child
 * views, and changes reach the listener set through setOnSelectChangedListener.
 */
package com.alibaba.android.dingtalkui.list.single;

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
import com.alibaba.android.dingtalkui.list.base.AbsSingleListItemView;

/**
 * 用于展示「单行」的具有「标题」、「描述文本」、「右侧选择项」和「头像」的列表控件，右侧通过CheckBox标识选项的选中与未选中.
 */
public class DtL1SelectorItemView extends AbsSingleListItemView {
    /**
     * Caption text view, enabled and disabled together with the row.
     */
    private TextView captionView;
    private CheckBox checkBox;

    public DtL1SelectorItemView(Context context) {
        super(context);
    }

    public DtL1SelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL1SelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View layoutView = LayoutInflater.from(getContext()).inflate(
            R.layout._ui_private_list_single_selector, this, true);
        this.titleView = (TextView) layoutView.findViewById(R.id.text_title);
        this.avatarImageView = (ImageView) layoutView.findViewById(R.id.img_avatar);
        this.iconfontAvatarView = (DtIconFontTextView) layoutView.findViewById(R.id.iconfont_avatar);
        this.dividerView = layoutView.findViewById(R.id.bottom_divider);
        this.captionView = (TextView) layoutView.findViewById(R.id.text_caption);
        this.checkBox = (CheckBox) layoutView.findViewById(R.id.btn_check);
        // Installed during initViews; a later setOnClickListener call on this row replaces it, and
        // the row then stops toggling on click.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击整行切换选中状态
                boolean isChecked = checkBox.isChecked();
                checkBox.setChecked(!isChecked);
            }
        });
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        // Without XML attributes the caption and the selection keep the layout defaults.
        if (attrs == null) {
            return;
        }
        Context context = getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtL1SelectorItemView);
        if (ta != null) {
            // A missing caption attribute passes null, which TextView shows as empty text.
            setCaptionText(ta.getString(R.styleable.DtL1SelectorItemView_list_caption_text));
            // 是否处于选中状态
            setSelected(ta.getBoolean(R.styleable.DtL1SelectorItemView_list_selected, false));
            ta.recycle();
        }
    }

    /**
     * 设置列表项的描述文本.
     *
     * @param text 要设置的文本
     */
    public void setCaptionText(String text) {
        if (captionView != null) {
            captionView.setText(text);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        // Check box and caption are updated directly after the superclass call, so initViews must
        // have bound both.
        captionView.setEnabled(enabled);
    }

    /**
     * 设置选择框的监听器
     *
     * @param listener 选择框状态改变的监听器，用于监听选择框状态改变
     */
    public void setOnSelectChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Writes the check box instead of the View's selected flag; when the value changes, the
     * listener from setOnSelectChangedListener fires.
     */
    @Override
    public void setSelected(boolean selected) {
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
    }

    /**
     * 设置列表项的描述文本.
     *
     * @param resId 要设置文本的{@code resId}, 参考{@link TextView#setText(int)}
     */
    public void setCaptionText(int resId) {
        if (captionView != null) {
            captionView.setText(resId);
        }
    }
}
