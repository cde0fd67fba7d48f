package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.lanvaza.R;

/**
 * Holds one title TextView. This class never calls ButterKnife.bind itself.
 */
public class TitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text)
    TextView text;

    protected TitleHolder(){
        super(null);
    }
}
