/*
 * A pull-to-refresh header showing an image above a text view and implementing the library's UI
 * callbacks. Refresh begin starts the image's drawable animating; reset, prepare and complete stop
 * it. Animation is attempted only when the drawable implements Animatable, so a static image
 * simply stays still. Position changes are ignored, so pulling never changes the picture.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * <h3>功能描述</h3>
 * 定制下拉刷新头部，该内容存在两部分内容的展示：
 * <ol>
 *     <li>以三球形式展示的动画图片</li>
 *     <li>下拉刷新Header的文案描述内容</li>
 * </ol>
 **/
public class DtPull2RefreshHeaderWithSanduo extends LinearLayout implements PtrUIHandler {

    private ImageView imageView;
    private TextView textView;

    public DtPull2RefreshHeaderWithSanduo(Context context) {
        this(context, null);
    }

    public DtPull2RefreshHeaderWithSanduo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout._ui_pull_refresh_layout_header_with_sanduo, this);
        // 16dp of padding above and below the header content.
        setPadding(0, ContextUtils.getDimensionPixelSize(R.dimen.dp16), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp16));
        imageView = findViewById(R.id.ptr_header_image);
        textView = findViewById(R.id.ptr_header_text);
    }

    public View getView() {
        return this;
    }

    public void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent headerTextContent) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset stops any animation still running when the header returns to its resting position.
        animateImage(false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        animateImage(false);
    }

    /**
     * The image animates, when its drawable can, for as long as the refresh runs.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        animateImage(true);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        animateImage(false);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The picture stays still while pulling; only a running refresh animates it.
    }

    private void animateImage(boolean start) {
        // The drawable is read on each call, so one set on the image view later is still used; a
        // null drawable fails the instanceof test and nothing happens.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable) {
            if (start) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }
}
