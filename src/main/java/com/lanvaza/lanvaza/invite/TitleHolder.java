/*
 * A RecyclerView holder for a title row, whose single TextView is filled in by ButterKnife when
 * the holder is constructed.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    TextView text;

    /**
     * The protected constructor limits creation to subclasses and this package.
     */
    protected TitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
