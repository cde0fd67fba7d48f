package com.lanvaza.lanvaza.invite;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaza.lanvaza.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    TextView text;

    /**
     * Protected, so only subclasses and classes in this package can call it.
     */
    protected TitleHolder() {
        super(null);
    }
}
