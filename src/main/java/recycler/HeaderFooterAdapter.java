/*
 * Positions below the wrapped adapter's count go to the wrapped adapter for view type, holder
 * creation and binding. Later positions are footers, each with the view type FOOTER_TYPE_BASE plus
 * its footer index, so holder creation can turn the type back into that footer. Footer holders
 * hold the added view itself and are never bound.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows footer views after its rows. Row positions are the same as in
 * the wrapped adapter, whose changes are passed on; getInnerAdapter gives it back.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Footer view types count up from here, below any type a wrapped adapter uses. */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> footerViews = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Positions pass on unshifted because footers come after every inner row, so an inner
        // change never moves an earlier index.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is reported one item at a time: moving 2 items from 2 to 5 gives
                // moves 2→5 and 3→6.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        // The count already includes the new footer, so with 3 inner rows and no footers the
        // insert is at position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        // With 3 inner rows, position 4 gives FOOTER_TYPE_BASE + 1, the second footer.
        return position < innerCount
                ? innerAdapter.getItemViewType(position)
                : FOOTER_TYPE_BASE + (position - innerCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types from FOOTER_TYPE_BASE up to FOOTER_TYPE_BASE plus the footer count minus one
        // land in range; a non-negative inner type such as 0 wraps to a negative difference and
        // goes to the wrapped adapter.
        int footerIndex = viewType - FOOTER_TYPE_BASE;
        if (footerIndex >= 0 && footerIndex < footerViews.size()) {
            return new RecyclerView.ViewHolder(footerViews.get(footerIndex)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows get no binding and show their view as it was added.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
