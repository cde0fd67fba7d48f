/*
 * Builds one row of a drop-down menu: a text label plus an icon that sits inside a badge
 * container, so a red dot can be shown over the icon. The constructor inflates the row layout,
 * then creates the icon view in code and hands it to the container as its content. That means
 * every setter assumes construction has finished. The icon comes either from a drawable resource
 * or from an icon-font code. Both are drawn as the icon view's left compound drawable, and either
 * setter clears it when given nothing. setRedCount only shows or hides the badge.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bubble.DtAdsViewLayout;
import com.alibaba.android.dingtalkui.widget.text.font.DtActionTextView;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import icon.IconDrawable;

/**
 * <h3>功能描述</h3>
 * 该组件封装了单条下拉列表项的展示</p>
 * 可以在左侧显示带有红点提醒功能的icon
 * <h3>如何使用</h3>
 * 请查看 #setIcon  #setIconFont
 **/

public class DtDropMenuItemView extends FrameLayout {

    private TextView textView;
    private TextView iconView;
    /**
     * Kept for setIcon's drawable lookup; the other methods use getContext().
     */
    private Context context;
    private DtAdsViewLayout adsViewLayout;

    public DtDropMenuItemView(Context context) {
        this(context, null);
    }

    public DtDropMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtDropMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor, so an override in a subclass executes before that subclass's own
     * field initializers.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout._ui_private_drop_menu_item, this);
        textView = findViewById(R.id.item_text);
        adsViewLayout = findViewById(R.id.ads_view_layout);
        iconView = new DtActionTextView(getContext());
        // Fixed to the same dp24 size that setIconFont gives its drawable, so both icon sources
        // occupy the same box.
        iconView.setWidth((int) getContext().getResources().getDimension(R.dimen.dp24));
        iconView.setHeight((int) getContext().getResources().getDimension(R.dimen.dp24));
        iconView.setTextColor(ContextCompat.getColor(getContext(), R.color.ui_common_action_icon_color));
        adsViewLayout.setContentView(iconView);
        adsViewLayout.getRedView().setTextType(0);
    }

    public void setIcon(int resId) {
        // Zero or negative ids mean no icon and clear one set earlier; for example setIcon(0)
        // removes a previous icon.
        if (resId > 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            iconView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setIconFont(String fontCode) {
        // A null or empty code clears the icon, just as setIcon does for a non-positive id.
        if (!TextUtils.isEmpty(fontCode)) {
            IconDrawable iconDrawable = new IconDrawable(fontCode,
                    ContextUtils.getColor(R.color.ui_common_action_icon_color));
            iconDrawable.setIntrinsicWidth(ContextUtils.getDimensionPixelSize(R.dimen.dp24));
            iconDrawable.setIntrinsicHeight(
                    ContextUtils.getDimensionPixelSize(R.dimen.dp24));
            iconView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        } else {
            iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setRedCount(int redCount) {
        // Only exactly zero hides the badge; any other value, negative included, shows it, and the
        // number itself is not displayed.
        if (redCount == 0) {
            adsViewLayout.hideRedView();
        } else {
            adsViewLayout.showRedView();
        }
    }

    /**
     * Takes a string resource id, which TextView resolves to text.
     */
    public void setText(int id) {
        textView.setText(id);
    }

    public void setText(String title) {
        textView.setText(title);
    }
}
