/*
 * Maps an integer size code to a size spec: 1 gives LargeSize, 2 gives MediumSize, and any other
 * value, including 0 and unknown codes, gives SmallSize, so the result is never null.
 */
package com.alibaba.android.dingtalkui.widget.button;

import com.alibaba.android.dingtalkui.widget.button.size.SmallSize;
import com.alibaba.android.dingtalkui.widget.button.size.LargeSize;
import com.alibaba.android.dingtalkui.widget.button.size.MediumSize;

class SizeFactory {
    static SizeSpec createSize(int size) {
        SizeSpec sizeSpec = null;
        switch (size) {
            case 1:
                sizeSpec = new LargeSize();
                break;
            case 2:
                sizeSpec = new MediumSize();
                break;
            default:
                sizeSpec = new SmallSize();
                break;
        }
        return sizeSpec;
    }
}
