package com.alibaba.android.dingtalkui.skin;

/**
 * A view that DtSkin keeps track of while a skin is in use.
 */
public interface SkinView {
}
