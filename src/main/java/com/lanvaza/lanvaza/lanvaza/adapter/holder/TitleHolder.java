/*
 * A RecyclerView holder whose only work is binding its text view through ButterKnife when it is
 * built. Its constructor is protected, so only subclasses and classes in this package can create
 * it.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

/**
 * Holds one title TextView.
 */
public class TitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text)
    TextView text;

    protected TitleHolder(View itemView){
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
