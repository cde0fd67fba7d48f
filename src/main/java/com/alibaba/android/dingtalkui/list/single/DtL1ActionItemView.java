/*
 * Single-line list row with a title, an optional avatar, right-hand text, a red bubble and the
 * inherited right action area. initViews inflates the single-line layout into this view and binds
 * both inherited and own fields. parseAttributes then applies the right text and bubble settings
 * from XML. updateAvatarLayout anchors the title block to whichever avatar view is in use. The
 * public setters adjust the bubble and the right text after construction.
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
import com.alibaba.android.dingtalkui.bubble.DtRedBubble;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.list.base.AbsSingleActionListItemView;

/**
 * 用于展示「单行」的具有「标题」、「右侧文本」、「右侧操作区域」和「头像」的列表控件。
 */
public class DtL1ActionItemView extends AbsSingleActionListItemView {
    /**
     * 右侧文本区域的TextView
     */
    private TextView rightText;
    /**
     * Container of the title. updateAvatarLayout casts its params to RelativeLayout.LayoutParams,
     * so its parent must be a RelativeLayout.
     */
    private View titleLayout;
    private DtRedBubble redDotBubble;

    public DtL1ActionItemView(Context context) {
        super(context);
    }

    public DtL1ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL1ActionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View layoutView = LayoutInflater.from(getContext()).inflate(
            R.layout._ui_private_list_single_arrow, this, true);
        this.clickTargetView = layoutView.findViewById(R.id.root_view);
        this.titleView = (TextView) layoutView.findViewById(R.id.text_title);
        this.titleLayout = layoutView.findViewById(R.id.layout_title);
        rightText = (TextView) layoutView.findViewById(R.id.text_righttext);
        redDotBubble = (DtRedBubble) layoutView.findViewById(R.id.iv_red_dot);
        this.dividerView = layoutView.findViewById(R.id.bottom_divider);
        this.avatarImageView = (ImageView) layoutView.findViewById(R.id.img_avatar);
        this.iconfontAvatarView = (DtIconFontTextView) layoutView.findViewById(R.id.iconfont_avatar);
        this.rightActionText = (TextView) layoutView.findViewById(R.id.ic_action);
        this.rightActionView = layoutView.findViewById(R.id.layout_action);
        this.rightActionDivider = layoutView.findViewById(R.id.right_divider);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyleAttr) {
        super.parseAttributes(attrs, defStyleAttr);
        // Rows created in code skip attribute reading and keep whatever the layout defines for the
        // right text and the bubble.
        if (attrs == null) {
            return;
        }
        final Context context = getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtL1ActionItemView);
        if (ta != null) {
            final String rightTextStr = ta.getString(R.styleable.DtL1ActionItemView_list_right_text);
            rightText.setText(rightTextStr);
            boolean redDotEnable = ta.getBoolean(R.styleable.DtL1ActionItemView_list_bubble_visible, false);
            // GONE is used when list_bubble_visible is absent.
            setViewVisibility(redDotBubble, redDotEnable ? VISIBLE : GONE);
            // Goes through setRedDotText so its null guard applies; a missing bubble_text
            // attribute passes null.
            setRedDotText(ta.getString(R.styleable.DtL1ActionItemView_bubble_text));
            ta.recycle();
        }
    }

    /**
     * Any avatarType other than 1 or 2 leaves the title's rules untouched. addRule overwrites an
     * earlier RIGHT_OF anchor, so a later switch from type 1 to type 2 moves the title next to the
     * image avatar instead of keeping both anchors.
     */
    @Override
    protected void updateAvatarLayout() {
        // 1: 图标字体头像，2: 图片头像
        if (avatarType == 1) {
            // For type 1 the title sits to the right of iconfont_avatar; setLayoutParams is called
            // afterwards so the change requests a new layout.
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
     * 设置小红点的文本.
     *
     * @param text 要设置的文本
     */
    public void setRedDotText(String text) {
        // Does nothing when the bubble was not found in the layout.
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
        if (rightText != null) {
            rightText.setText(resId);
        }
    }
}
