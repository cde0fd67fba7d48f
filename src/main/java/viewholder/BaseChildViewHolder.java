package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a child row of an expandable list.
 */
public abstract class BaseChildViewHolder extends RecyclerView.ViewHolder {

    public BaseChildViewHolder(View itemView) {
        super(itemView);
    }
}
