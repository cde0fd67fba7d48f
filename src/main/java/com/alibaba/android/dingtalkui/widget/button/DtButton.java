/*
 * Concrete text button: the constructor reads theme type, size, text and a main color from XML,
 * builds a ButtonStyle from them and applies it. It then records the theme's default fill as the
 * skin color attribute. While attached, it is registered with ColorManager. On attach, if skinning
 * is enabled, it takes the skin color as the theme's main color and re-applies the theme.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.color.ColorManager;
import app.color.SkinListener;
import com.alibaba.android.dingtalkui.skin.ColorSkinAttribute;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;

/**
 * 文本按钮
 * <p>
 * 通过配置参数决定颜色主题和尺寸，并支持皮肤色
 */
public class DtButton extends AbstractButton implements SkinListener {
    private DtSkinAttributes skinAttributes;

    public DtButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public DtButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public DtButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Default main color, used when XML gives none or the view is built in code.
        int variableColor = getResources().getColor(R.color.ui_common_blue1_color);

        // 通过配置参数决定样式
        int type = 0;
        int size = 0;
        String text = "";
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DtButton);
            type = a.getInt(R.styleable.DtButton_ui_buttonTheme, 0);
            size = a.getInt(R.styleable.DtButton_ui_buttonSize, 0);
            // getString returns null when android:text is absent, and TextView.setText treats null
            // as empty text.
            text = a.getString(R.styleable.DtButton_android_text);
            variableColor = a.getColor(R.styleable.DtButton_variable_color, variableColor);
            a.recycle();
        }
        // 设置文本内容
        textView.setText(text);

        ButtonTheme theme = ThemeFactory.createTheme(type);
        // The main color is set on the theme before ButtonStyle's constructor calls refresh, so
        // the built drawables already use it.
        theme.setMainColor(variableColor);
        SizeSpec sizeSpec = SizeFactory.createSize(size);
        ButtonStyle style = new ButtonStyle(theme, sizeSpec);
        setStyle(style);

        //apply skin attrs
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        // The theme's default fill, taken after the main color is applied, is stored under the
        // skin_color key.
        skinAttributes.updateColor("skin_color", ColorStateList.valueOf(theme.getDefaultFillColor()));
    }

    public void setSupportSkin(boolean isSupport) {
    }

    public boolean isSkinEnabled() {
        // Both conditions must hold: the global color manager has loaded its colors, and this
        // view's skin attributes allow skinning.
        return ColorManager.getInstance().isLoaded() && skinAttributes.isSkinEnabled();
    }

    public void refreshSkinColor() {
        if (isSkinEnabled()) {
            ColorSkinAttribute colorAttribute = skinAttributes.getColorAttribute("skin_color");
            if (colorAttribute != null) {
                ButtonTheme newTheme = getTheme();
                // Edits the current theme object and re-applies it through setTheme, which
                // rebuilds the style so fills and text colors pick up the skin color.
                newTheme.setMainColor(colorAttribute.getColorStateList().getDefaultColor());
                setTheme(newTheme);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_button_text_layout;
    }

    @Override
    protected TextView getTextViewInParent() {
        return (TextView)findViewById(R.id.tv);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so the listener is held
        // only while the view is attached.
        ColorManager.getInstance().addListener(this);

        //绘制之前刷新颜色
        refreshSkinColor();
    }

    @Override
    protected void onDetachedFromWindow() {
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }
}
