package com.alibaba.android.dingtalkui.widget.button;

/**
 * Size values for a button. ButtonStyle copies them into itself on each refresh.
 */
public interface SizeSpec {
    /**
     * 按钮的高度
     *
     * @return 按钮高度的尺寸
     */
    public int getHeight();

    /**
     * 获取文本内容和边框之间的间距
     *
     * @return 间距的尺寸
     */
    public int getPadding();

    /**
     * 获取圆角的尺寸
     *
     * @return 圆角尺寸
     */
    public int getCornerRadius();

    /**
     * 控件的宽度是否设置为 match parent
     *
     * @return true 宽度为 match parent；否则为 wrap content
     */
    public boolean isMatchParent();

    /**
     * 获取文本内容大小
     *
     * @return 文本大小
     */
    public int getTextSize();
}
