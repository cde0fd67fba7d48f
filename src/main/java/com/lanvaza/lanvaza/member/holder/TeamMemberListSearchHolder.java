/*
 * Search row for a member list. Its label is set once in the constructor, and its clicks are
 * forwarded, with the tapped view's context, to the OnSearchClickListener given at construction.
 */
package com.lanvaza.lanvaza.member.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TeamMemberListSearchHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_fl)
    FrameLayout rootFl;
    @BindView(R.id.search_tv)
    TextView searchTv;

    public TeamMemberListSearchHolder(View rootView, OnSearchClickListener listener) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind, which fills searchTv; before that call the field is null.
        searchTv.setText(R.string.new_member_search_member);
        rootFl.setOnClickListener(v -> dispatchClick(listener, v));
    }

    private static void dispatchClick(OnSearchClickListener listener, View view) {
        listener.onSearchClick(view.getContext());
    }

    public interface OnSearchClickListener {
        void onSearchClick(Context context);
    }
}
