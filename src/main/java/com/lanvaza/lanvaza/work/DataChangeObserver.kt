/*
 * Clears a sticky header decoration's header cache whenever its adapter reports a full data change
 * through onChanged, so headers get rebuilt from current data.
 */
package com.lanvaza.lanvaza.work

import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

class DataChangeObserver(private val decoration: StickyHeaderDecoration) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        decoration.invalidateHeaders()
    }
}
