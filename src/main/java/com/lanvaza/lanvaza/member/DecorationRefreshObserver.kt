/*
 * Makes a sticky header decoration drop its cached headers whenever the observed adapter reports a
 * full data change.
 */
package com.lanvaza.lanvaza.member

import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

class DecorationRefreshObserver(private val decoration: StickyHeaderDecoration) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        decoration.invalidateHeaders()
    }
}
