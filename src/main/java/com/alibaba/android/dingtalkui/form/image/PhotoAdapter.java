package com.alibaba.android.dingtalkui.form.image;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 类描述：照片展示区适配器
 */

public abstract class PhotoAdapter<T> extends RecyclerView.Adapter {
}
