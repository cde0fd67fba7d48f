/*
 * Presents one prebuilt frame as the RecyclerView's only item: getItemCount returns 1, each
 * created holder wraps that same frame, and binding does nothing because the frame already holds
 * its tabs.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter showing the content frame as its single item.
 */
class TabAdapter extends RecyclerView.Adapter {
    private FrameLayout frame;

    TabAdapter(FrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the item view cast to FrameLayout.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;

        public ContentViewHolder(View itemView) {
            super(itemView);
            frame = (FrameLayout) itemView;
        }
    }

}
