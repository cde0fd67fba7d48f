/*
 * Row holder for the load-more footer that follows the last member while more pages exist; it
 * binds no views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class MemberStatisticsAdapter$3 extends RecyclerView.ViewHolder {
    final MemberStatisticsAdapter adapter;

    MemberStatisticsAdapter$3(MemberStatisticsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
