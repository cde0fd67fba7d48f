/*
 * Stand-in for the sticky-header list decoration library (header-decor,
 * ca.barrenechea.widget.recyclerview.decoration), which no registry reachable here serves:
 * the adapter side, which groups rows under header ids and makes and binds the header views.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /** Id of the header above the row at this position; a negative id means the row has none. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
