/*
 * Row click listener that turns a clicked position into its Event and passes it to the adapter's
 * EventActionListener; clicks with a negative position, such as RecyclerView.NO_POSITION, are
 * dropped.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import com.lanvaza.model.Event;

class MyEventAdapter$1 implements PositionClickListener {
    final MyEventAdapter adapter;

    MyEventAdapter$1(MyEventAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // Positions index events directly because the adapter counts no extra rows.
        if (adapter.listener != null && position >= 0)
            adapter.listener.onEventClick((Event) adapter.events.get(position));
    }

    @Override
    public void onItemLongClick(int position) {
        if (adapter.listener != null && position >= 0)
            adapter.listener.onEventLongClick((Event) adapter.events.get(position));
    }
}
