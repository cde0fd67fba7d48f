/*
 * Section title row with text and a divider the adapter can show or hide per row.
 */
package app.team.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    View divider;
    TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.item_divider);
        titleView = itemView.findViewById(R.id.item_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Set explicitly each time because a recycled holder keeps its previous visibility.
     */
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
