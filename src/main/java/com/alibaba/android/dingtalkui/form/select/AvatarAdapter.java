/*
 * Generic RecyclerView adapter base type taken by DtSelectContactFormView for its avatars.
 */
package com.alibaba.android.dingtalkui.form.select;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AvatarAdapter<T> extends RecyclerView.Adapter {
}
