/*
 * Row holder for the tip header at position 0 of the member list; it binds no views and only keeps
 * the adapter.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class MemberStatisticsAdapter$1 extends RecyclerView.ViewHolder {
    final MemberStatisticsAdapter adapter;

    MemberStatisticsAdapter$1(MemberStatisticsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
