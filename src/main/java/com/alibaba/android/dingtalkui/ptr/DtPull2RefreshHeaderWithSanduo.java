package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

import util.DensityUtil2;

import in.srain.cube.views.ptr.PtrUIHandler;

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

    /**
     * The same 16dp top and bottom padding as the four-ball header keeps both headers the same
     * height around their content.
     */
    private void initView() {
        inflate(getContext(), R.layout._ui_pull_refresh_layout_header_with_sanduo, this);
        setPadding(0, DensityUtil2.getDimensionPixelSize(R.dimen.dp16), 0, DensityUtil2.getDimensionPixelSize(R.dimen.dp16));
        imageView = findViewById(R.id.ptr_header_image);
        textView = findViewById(R.id.ptr_header_text);
    }

    /**
     * The header is its own view, so it can be added directly wherever a header view is expected.
     */
    public View getView() {
        return this;
    }

    public void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent headerTextContent) {

    }
}
