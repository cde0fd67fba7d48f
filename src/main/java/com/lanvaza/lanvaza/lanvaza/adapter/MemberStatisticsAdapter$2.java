/*
 * Click listener given to each member row holder; its handler receives the clicked adapter
 * position and takes no action on it.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

class MemberStatisticsAdapter$2 implements ItemClickListener {
    final MemberStatisticsAdapter adapter;

    MemberStatisticsAdapter$2(MemberStatisticsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
    }
}
