/*
 * Row with a fixed member-search label; tapping its container asks the listener to add a member,
 * passing the tapped view's context.
 */
package app.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;

public class AddMemberViewHolder extends RecyclerView.ViewHolder {

    FrameLayout container;
    TextView labelView;

    public AddMemberViewHolder(View itemView, AddMemberListener listener) {
        super(itemView);
        container = itemView.findViewById(R.id.item_search_container);
        labelView = itemView.findViewById(R.id.item_search);
        labelView.setText(R.string.search_member_hint);
        // Wired once in the constructor because the row carries no per-position data to rebind.
        container.setOnClickListener(v -> onClick(listener, v));
    }

    private static void onClick(AddMemberListener listener, View itemView) {
        listener.onAddMember(itemView.getContext());
    }

    public interface AddMemberListener {
        void onAddMember(Context context);
    }
}
