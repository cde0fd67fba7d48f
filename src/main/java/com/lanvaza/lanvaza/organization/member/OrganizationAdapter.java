/*
 * Lists organizations in a RecyclerView with a check mark on the one whose id equals selectedId.
 * Tapping a row makes that row the selection, redraws the list and reports the organization to the
 * picked listener. The view holder passes its adapter position to a lambda made in
 * onCreateViewHolder, and that lambda works on the adapter's own copy of the list.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Organization;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder> {

    interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public interface OnOrganizationPickedListener {
        void onOrganizationPicked(Organization organization);
    }

    private Context context;
    private String selectedId;
    private List<Organization> organizations;
    private OnOrganizationPickedListener listener;

    public OrganizationAdapter(Context context, List<Organization> organizations, String selectedId, OnOrganizationPickedListener listener) {
        this.context = context;
        this.selectedId = selectedId;
        // The adapter fills its own list, so a null or empty input leaves zero rows.
        this.organizations = new ArrayList<>();
        if (organizations != null && organizations.size() > 0) {
            this.organizations.addAll(organizations);
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }
    @Override
    public void onBindViewHolder(@NonNull OrganizationViewHolder holder, int position) {
        Organization organization = organizations.get(position);
        holder.nameView.setText(organization.getName());
        // Only rows whose id equals selectedId show the check, and a null selectedId shows none.
        holder.checkView.setVisibility(organization.get_id().equals(selectedId) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public OrganizationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_organization_select, parent, false);
        return new OrganizationViewHolder(view, position -> {
            // NO_POSITION means the holder has no valid adapter position, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Organization organization = organizations.get(position);
            selectedId = organization.get_id();

            // Rebinds every row, so the previous check is hidden and the new one is shown before
            // the listener runs.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onOrganizationPicked(organization);
            }
        });
    }

    /**
     * Finds the name and check views once and sends each row click to the adapter's callback
     * together with the current adapter position.
     */
    public static class OrganizationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        ImageView checkView;
        OnItemClickListener2 listener;

        public OrganizationViewHolder(View itemView, OnItemClickListener2 listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
