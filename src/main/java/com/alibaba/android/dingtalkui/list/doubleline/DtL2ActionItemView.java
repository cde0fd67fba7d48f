/*
 * Builds a two-line list row by inflating a private layout into this view and binding the
 * inherited title, content, caption, avatar, divider and right-action fields, plus a red bubble
 * and a right-hand text of its own. XML attributes then set the bubble's visibility and text and
 * the right text. After construction the public setters change those same two views. setEnabled
 * passes the flag to the superclass and also to the right text.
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
import com.alibaba.android.dingtalkui.bubble.DtRedBubble;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.list.base.AbsDoubleActionListItemView;

/**
 * 用于展示「双行」的具有「标题」、「内容文本」、「右侧操作区域」和「头像」的列表控件。
 */
public class DtL2ActionItemView extends AbsDoubleActionListItemView {
    /**
     * 右侧文本的TextView
     */
    private TextView rightText;
    /**
     * Hidden unless the list_bubble_visible attribute is true or setRedDotVisibility later makes
     * it visible.
     */
    private DtRedBubble redDotBubble;

    public DtL2ActionItemView(Context context) {
        super(context);
    }

    public DtL2ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL2ActionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // With attachToRoot true the layout becomes children of this view and the returned view is
        // this view itself, so each lookup below searches the freshly inflated tree.
        View layoutView = LayoutInflater.from(getContext()).inflate(
            R.layout._ui_private_list_double_arrow, this, true);
        this.clickTargetView = layoutView.findViewById(R.id.root_view);
        this.titleView = (TextView) layoutView.findViewById(R.id.text_title);
        this.contentText = (TextView) layoutView.findViewById(R.id.text_content);
        this.dividerView = layoutView.findViewById(R.id.bottom_divider);
        this.avatarImageView = (ImageView) layoutView.findViewById(R.id.img_avatar);
        this.iconfontAvatarView = (DtIconFontTextView) layoutView.findViewById(R.id.iconfont_avatar);
        this.contentView = layoutView.findViewById(R.id.layout_content);
        this.rightActionText = (TextView) layoutView.findViewById(R.id.ic_action);
        this.rightActionView = layoutView.findViewById(R.id.layout_action);
        // parseAttributes uses this field and rightText without null checks, so both ids must
        // exist in this layout and initViews must run before attribute parsing.
        this.redDotBubble = (DtRedBubble) layoutView.findViewById(R.id.red_bubble);
        this.rightText = (TextView) layoutView.findViewById(R.id.right_text);
        this.captionText = (TextView) layoutView.findViewById(R.id.text_caption);
        this.rightActionDivider = layoutView.findViewById(R.id.right_divider);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        // Superclass attributes are applied first; the block below then reads this class's own
        // styleable.
        super.parseAttributes(attrs, defStyleAttr);
        if (attrs != null) {
            Context context = getContext();
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtL2ActionItemView);
            if (ta != null) {
                // When the attribute is absent the default is false, so a row declared in XML
                // shows no bubble unless asked.
                boolean showBubble = ta.getBoolean(R.styleable.DtL2ActionItemView_list_bubble_visible, false);
                redDotBubble.setVisibility(showBubble ? VISIBLE : GONE);
                redDotBubble.setText(ta.getString(R.styleable.DtL2ActionItemView_bubble_text));
                // getText keeps any styled spans from the resource, while the bubble text above
                // goes through getString as a plain String; a missing attribute passes null.
                rightText.setText(ta.getText(R.styleable.DtL2ActionItemView_list_right_text));
                // Recycling hands the TypedArray back for reuse, so it has to come after the last
                // read.
                ta.recycle();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The superclass runs first; the right text then goes through the inherited setViewEnabled
        // helper.
        super.setEnabled(enabled);
        /*
            右侧文本需要单独处理
        */
        setViewEnabled(rightText, enabled);
    }

    /**
     * 设置小红点的文本.
     *
     * @param text 要设置的文本
     */
    public void setRedDotText(String text) {
        // The null check makes this do nothing when the bubble was not found in the layout.
        if (redDotBubble != null) {
            redDotBubble.setText(text);
        }
    }

    /**
     * 设置小红点的可见性.
     *
     * @param visibility 小红点的可见性，参考{@link View#setVisibility(int)}
     */
    public void setRedDotVisibility(int visibility) {
        setViewVisibility(redDotBubble, visibility);
    }

    /**
     * 设置右侧文本.
     *
     * @param text 要设置的文本
     */
    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    /**
     * 设置右侧文本.
     *
     * @param resId 要设置文本的{@code resId}, 参考{@link TextView#setText(int)}
     */
    public void setRightText(int resId) {
        // The id is resolved by TextView.setText(int), so an unknown resource id throws from there
        // rather than being skipped by the null check.
        if (rightText != null) {
            rightText.setText(resId);
        }
    }
}
