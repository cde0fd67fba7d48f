/*
 * Raw RecyclerView adapter base taken by the annex form view; it declares no members.
 */
package com.alibaba.android.dingtalkui.form.annex;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnnexAdapter<T> extends RecyclerView.Adapter {
}
