package com.lanvaza.lanvaza.home.holder;

import android.view.View;

import b.a.a_2;

import java.util.Map;

public class ProjectDividerHolder extends a_2 {
    public ProjectDividerHolder(View itemView, Map tags) {
        super(itemView, tags);
    }

    /**
     * Intentionally empty: this holder ignores both the tag and the item it is given.
     */
    @Override
    public void a(int tag, Object item) {
        // Do nothing.
    }
}
