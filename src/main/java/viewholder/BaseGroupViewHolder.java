package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.GroupClickListener;

/**
 * The holder of a group row of an expandable list: a tap on the row goes to the group click
 * listener; expand and collapse let a subclass show the group's state (an arrow, say).
 */
public abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private GroupClickListener listener;

    public BaseGroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void setOnGroupClickListener(GroupClickListener listener) {
        this.listener = listener;
    }

    public void expand() {
    }

    public void collapse() {
    }
}
