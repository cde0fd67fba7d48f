package com.alibaba.android.dingtalkui.widget.button;

import androidx.annotation.ColorInt;

public interface ButtonTheme {
    /**
     * 默认背景颜色
     *
     * @return 默认颜色
     */
    @ColorInt
    public int getDefaultFillColor();

    /**
     * 获取按下时的颜色
     *
     * @return 按下颜色
     */
    @ColorInt
    public int getPressedFillColor();

    /**
     * 获取默认文本颜色
     *
     * @return
     */
    @ColorInt
    public int getTextColor();

    /**
     * 获取禁用状态下文本颜色
     *
     * @return
     */
    @ColorInt
    public int getDisabledTextColor();

    /**
     * 获取禁用状态下边框颜色
     *
     * @return
     */
    @ColorInt
    public int getDisabledStrokeColor();

    /**
     * 获取按下时边框颜色
     *
     * @return
     */
    @ColorInt
    public int getPressedStrokeColor();

    /**
     * 获取禁用状态下填充颜色
     *
     * @return
     */
    @ColorInt
    public int getDisabledFillColor();
    /**
     * 获取水波显示时的主题颜色
     *
     * @return 主题颜色
     */
    @ColorInt
    public int getRippleColor();

    /**
     * 默认边框颜色
     *
     * @return
     */
    @ColorInt
    public int getEnabledStrokeColor();

    /**
     * Text color while pressed. It is the first entry in the button's text ColorStateList.
     */
    @ColorInt
    public int getPressedTextColor();

    /**
     * 边框宽度
     * @return
     */
    public int getStrokeWidth();

    /**
     * 设置主色调
     */
    public void setMainColor(int mainColor);
}
