/*
 * A RecyclerView holder that exposes one public TextView. ButterKnife fills it in the constructor,
 * so adapters can set header text directly.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class HeadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text)
    public TextView text;

    public HeadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
