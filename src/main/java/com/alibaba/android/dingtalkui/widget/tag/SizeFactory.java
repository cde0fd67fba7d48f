/*
 * Turns an int size flag into a new TagSize instance on every call, so callers never share one.
 */
package com.alibaba.android.dingtalkui.widget.tag;

import com.alibaba.android.dingtalkui.widget.tag.size.LargeSize;
import com.alibaba.android.dingtalkui.widget.tag.size.SmallSize;

/**
 * TagSizeFactory
 */
class SizeFactory {
    /**
     * 获取 TagSize 实例，非 0 为大号，0 为小号
     */
    static TagSize create(int size) {
        // Negative values count as nonzero too, so -1 also gives LargeSize.
        if (size != 0) {
            return new LargeSize();
        }
        return new SmallSize();
    }
}
