/*
 * Backs the organization list: each row shows a name, plus a checkmark on the organization whose
 * id equals selectedId. Each holder receives onItemSelected as its click callback. A tap passes
 * the holder's adapter position there, which moves selectedId to that row's organization, redraws
 * all rows and then notifies the OrganizationChosenListener. The list is copied in the constructor
 * and not changed afterwards, so positions stay valid for the adapter's life.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedOrganizationAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder makes only ViewHolderOrganization, whatever the
        // viewType.
        bindHolder((ViewHolderOrganization) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OrganizationChosenListener {
        void onOrganizationChosen(Organization organization);
    }

    private Context context;
    private String selectedId;
    private List<Organization> organizations;
    private OrganizationChosenListener listener;

    public SelectedOrganizationAdapter(Context context, List<Organization> organizations, String selectedId, OrganizationChosenListener listener) {
        this.context = context;
        this.selectedId = selectedId;
        this.organizations = new ArrayList<>();
        // A null input and an empty input both leave the copy empty, so getItemCount returns 0
        // rather than failing.
        if (organizations != null && organizations.size() > 0) {
            this.organizations.addAll(organizations);
        }
        this.listener = listener;
    }

    public ViewHolderOrganization createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_organization, parent, false);
        return new ViewHolderOrganization(itemView, this::onItemSelected);
    }

    /**
     * Takes the index from getAdapterPosition. That method returns -1 while the holder has no
     * position, and such a tap is ignored.
     */
    private void onItemSelected(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        Organization organization = organizations.get(position);
        // Sets selectedId before notifying, so the redraw that follows moves the checkmark to the
        // tapped row.
        this.selectedId = organization.get_id();
        // Rebinds every row, since both the newly selected row and the previously selected one
        // need their checkmark updated.
        notifyDataSetChanged();

        if (this.listener != null) {
            listener.onOrganizationChosen(organization);
        }
    }

    public void bindHolder(ViewHolderOrganization holder, int position) {
        Organization organization = organizations.get(position);
        holder.orgNameTv.setText(organization.getName());
        // equals is called on the organization id, so a null selectedId marks no row. For example,
        // with selectedId "a", only the row whose id is "a" shows the checkmark and all others are
        // GONE.
        holder.selectedIv.setVisibility(organization.get_id().equals(selectedId) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }

    /**
     * Callback from holder to adapter, carrying the tapped holder's adapter position.
     */
    interface ItemClickListener {
        void onItemClick(int adapterPosition);
    }

    public static class ViewHolderOrganization extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolderOrganization(View itemView, ItemClickListener listener) {
            super(itemView);
            this.clickListener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        ItemClickListener clickListener;
        @BindView(R.id.organizationNameTv)
        TextView orgNameTv;

        @BindView(R.id.selectedIv)
        ImageView selectedIv;

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition reflects pending adapter updates, so the index matches the
                // adapter's current data rather than the last layout.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
