/*
 * Row holder for a RecyclerView header: the constructor binds the annotated text view from the row
 * view, so the view is ready before the first bind.
 */
package com.lanvaza.lanvaza.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class HeadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text)
    public TextView text;

    public HeadViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
