/*
 * Shows organizations in a RecyclerView and puts a check mark on the one whose id matches
 * selectedId. Each row holder reports taps as an adapter position to a callback built in
 * createOrganizationViewHolder. That callback stores the tapped organization's id, redraws all
 * rows so only that row shows the mark, and then tells the outer listener. bindOrganization reads
 * the same selectedId to decide each row's mark, so that one field links selection and drawing.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedOrganizationAdapter extends RecyclerView.Adapter<SelectedOrganizationAdapter.ViewHolderOrganization> {

    private Context context;
    private List<Organization> organizations;
    /**
     * Id of the checked organization; if it is null at start, no row shows the mark until a tap
     * sets it.
     */
    private String selectedId;
    private OnOrganizationSelectedListener listener;

    @Override
    public void onBindViewHolder(ViewHolderOrganization holder, int position) {
        bindOrganization(holder, position);
    }

    @Override
    public ViewHolderOrganization onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrganizationViewHolder(parent, viewType);
    }

    public SelectedOrganizationAdapter(Context context, List<Organization> organizations, String initialSelectedId,
                                       OnOrganizationSelectedListener listener) {
        this.context = context;
        this.selectedId = initialSelectedId;
        // The adapter keeps its own list, so later additions or removals in the caller's list are
        // not seen here; a null or empty argument leaves it empty.
        this.organizations = new ArrayList<>();
        if (organizations != null && organizations.size() > 0) {
            this.organizations.addAll(organizations);
        }
        this.listener = listener;
    }

    public ViewHolderOrganization createOrganizationViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_choose_organization, parent, false);
        return new ViewHolderOrganization(view, position -> {
            // getAdapterPosition yields NO_POSITION while the holder is not tied to a row, and
            // using it as an index would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Organization organization = organizations.get(position);
            selectedId = organization.get_id();
            // A full refresh is needed because both the previously marked row and the newly tapped
            // row change their mark.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onOrganizationSelected(organization);
            }
        });
    }

    public void bindOrganization(ViewHolderOrganization holder, int position) {
        Organization organization = organizations.get(position);
        holder.orgNameTv.setText(organization.getName());
        // get_id must not be null here, since equals is called on it.
        holder.selectedIv.setVisibility(organization.get_id().equals(selectedId)
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }

    public static class ViewHolderOrganization extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @BindView(R.id.selectedIv)
        ImageView selectedIv;
        @BindView(R.id.organizationNameTv)
        TextView orgNameTv;

        OnPositionClickListener listener;

        public ViewHolderOrganization(View itemView, OnPositionClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    interface OnPositionClickListener {
        void onItemClick(int position);
    }

    public interface OnOrganizationSelectedListener {
        void onOrganizationSelected(Organization org);
    }
}
