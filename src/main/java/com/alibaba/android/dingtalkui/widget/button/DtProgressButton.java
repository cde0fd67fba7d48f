/*
 * Concrete loading button: the constructor reads theme type, size and text from the DtButton
 * attributes and shows the text on one ellipsized line. It applies a ButtonStyle built from the
 * type and size. It then colors and sizes the loading view from a loading theme chosen by the same
 * type. The layout's ids supply the text view, loading view and content container to the base
 * classes.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;

import com.alibaba.android.dingtalkui.widget.loading.LoadingButtonTheme;
import com.alibaba.android.dingtalkui.widget.loading.theme.WhiteTheme;
import com.alibaba.android.dingtalkui.widget.loading.theme.BlueTheme;
import com.alibaba.android.dingtalkui.widget.loading.theme.GrayTheme;

/**
 * 提供按钮在加载操作时显示加载动画的能力。
 */
public class DtProgressButton extends AbstractProgressButton {
    /**
     * Size code read from XML, or 0 when absent.
     */
    private int buttonSize = 0;

    public DtProgressButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public DtProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public DtProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        buttonSize = 0;

        // 通过配置参数决定样式
        int type = 0;
        String text = "";
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DtButton);
            type = a.getInt(R.styleable.DtButton_ui_buttonTheme, 0);
            buttonSize = a.getInt(R.styleable.DtButton_ui_buttonSize, 0);
            text = a.getString(R.styleable.DtButton_android_text);
            a.recycle();
        }
        // 设置文本内容
        textView.setText(text);
        // One line with an end ellipsis keeps long text from adding lines and growing the button's
        // height.
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // 设置统一的颜色
        ButtonTheme theme = ThemeFactory.createTheme(type);
        SizeSpec sizeSpec = SizeFactory.createSize(buttonSize);
        ButtonStyle style = new ButtonStyle(theme, sizeSpec);
        setStyle(style);

        // 根据主题设置加载动画的样式
        LoadingButtonTheme loadingStyle = createLoadingStyle(type);
        // The loading view was already found by AbstractProgressButton's constructor, so it can be
        // styled here.
        setLoadingStyle(loadingStyle);
    }

    private LoadingButtonTheme createLoadingStyle(final int buttonType) {
        LoadingButtonTheme loadingStyle;

        // Type codes map to loading themes: 1 and 7 give the blue theme, 2, 3 and 8 the gray one,
        // and every other code, including the default 0, the white one.
        switch (buttonType) {
            case 1:
            case 7:
                loadingStyle = new BlueTheme();
                break;
            case 2:
            case 3:
            case 8:
                loadingStyle = new GrayTheme();
                break;
            default:
                loadingStyle = new WhiteTheme();
        }

        return loadingStyle;
    }

    private void setLoadingStyle(LoadingButtonTheme loadingStyle) {
        int size = loadingStyle.getSize();
        int color = loadingStyle.getColor();

        // Color and size come straight from the loading theme; the button's own size spec plays no
        // part.
        loadingView.setColor(color);
        loadingView.setSize(size);
    }

    @Override
    protected View getContentContainerInParent() {
        return findViewById(R.id.ll_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_progess_button_text_layout;
    }

    @Override
    protected DtLoadingView getLoadingViewInParent() {
        return (DtLoadingView)findViewById(R.id.loading);
    }

    @Override
    protected TextView getTextViewInParent() {
        return (TextView)findViewById(R.id.tv);
    }
}
