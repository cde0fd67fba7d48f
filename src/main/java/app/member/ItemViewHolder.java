/*
 * A generic list row holder whose only addition is showing or hiding the whole row.
 */
package app.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden row takes up no layout space.
     */
    public void setItemVisible(boolean visibility) {
        itemView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
