/*
 * Inflates a fixed layout of icon, image, title, detail text, link and button into this frame and
 * keeps a reference to each child. The public setters either write text into one child and set its
 * visibility from whether that text is empty, or attach a click listener. Each setter first checks
 * its view for null, since findViewById returns null when the inflated layout lacks that id. Empty
 * text hides the text views and the icon with GONE, while the button turns INVISIBLE and keeps its
 * space.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import com.alibaba.android.dingtalkui.utils.ViewUtils;

/***************************************
 * 空页面：图标、图片、主要文案、次要文案、辅助文案（链接）和按钮
 ***************************************/
public class DtEmptyView extends FrameLayout {

    private DtIconFontTextView iconView;
    private ImageView imageView;
    private TextView titleView;
    private TextView detailView;
    private TextView linkView;
    /**
     * Protected, so subclasses can work with the button directly.
     */
    protected DtButton buttonView;

    public DtEmptyView(Context context) {
        this(context, null);
    }

    public DtEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Adds the inflated views under this frame before the lookups below, which search this
        // view's descendants.
        LayoutInflater.from(getContext()).inflate(R.layout._ui_private_empty_view, this, true);
        iconView = (DtIconFontTextView) findViewById(R.id.empty_view_icon);
        imageView = (ImageView) findViewById(R.id.empty_view_image);
        titleView = (TextView) findViewById(R.id.empty_view_title);
        detailView = (TextView) findViewById(R.id.empty_view_detail);
        linkView = (TextView) findViewById(R.id.empty_view_link);
        buttonView = (DtButton) findViewById(R.id.empty_view_button);
    }

    /**
     * Modes 1, 2 and 3 show the image with the net-error, no-privilege and page-error drawables in
     * that order; any other value, 0 included, hides it with GONE.
     */
    private void setImage(int downPicMode) {
        switch (downPicMode) {
        case 1:
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(R.drawable.ic_dingsanduo_net_error);
            break;
        case 2:
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(R.drawable.ic_dingsanduo_no_privilege);
            break;
        case 3:
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(R.drawable.ic_dingsanduo_page_error);
            break;
        default:
            imageView.setVisibility(GONE);
            break;
        }
    }

    /**
     * Sets only the text; the public overload also attaches a click listener.
     */
    private void setLink(final String text) {
        ViewUtils.setText(linkView, text);
    }


    private void setButton(String buttonText) {
        if (buttonView != null) {
            buttonView.setText(buttonText);
            // INVISIBLE rather than GONE keeps the button's space in the layout when its text is
            // empty or null.
            buttonView.setVisibility(TextUtils.isEmpty(buttonText) ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Same text and visibility rule as the private overload, and it also replaces the button's
     * click listener.
     */
    public void setButton(String buttonText, OnClickListener listener) {
        if (buttonView != null) {
            buttonView.setText(buttonText);
            buttonView.setVisibility(TextUtils.isEmpty(buttonText) ? INVISIBLE : VISIBLE);
            buttonView.setOnClickListener(listener);
        }
    }

    /**
     * Changes only the listener and leaves the button's text and visibility as they are.
     */
    public void setButtonEvent(final OnClickListener onClickListener) {
        if(buttonView != null) {
            buttonView.setOnClickListener(onClickListener);
        }
    }
    public void setDetailText(final String text) {
        if (detailView != null) {
            detailView.setText(text);
            // Empty or null text hides the detail line with GONE, so it takes no space.
            detailView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    /**
     * The text goes to the icon-font view unchanged; empty or null text hides the icon.
     */
    public void setIconText(String text) {
        if (iconView != null) {
            iconView.setText(text);
            iconView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    /**
     * Sets the text through ViewUtils like the private overload, then attaches the click listener.
     */
    public void setLink(String text, OnClickListener listener) {
        ViewUtils.setText(linkView, text);
        if (linkView != null) {
            linkView.setOnClickListener(listener);
        }
    }

    /**
     * Replaces only the link's listener.
     */
    public void setLinkEvent(final OnClickListener onClickListener) {
        if(linkView != null) {
            linkView.setOnClickListener(onClickListener);
        }
    }

    public void setTitleText(final String text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

}
