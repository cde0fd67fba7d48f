/*
 * Lists workspaces as personal or organization rows and marks one as selected by comparing ids
 * with selectedWorkspaceId. setWorkspacesWithSelection must run before any rows appear, since
 * workspaces starts null and getItemCount reports 0 until then. A tap on a row stores its id as
 * the new selection, rebinds every row so the checked marker moves, and reports the row position
 * to WorkspaceSelectListener. Organization rows also show an expiry note taken from the
 * organization's plan.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.PlanLogic;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.PluralUtils;

import java.util.Date;
import java.util.List;

public class WorkSpaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PERSONAL = 0;
    private static final int TYPE_ORG = 1;

    private List<Workspace> workspaces;
    /**
     * Matched against Workspace.id for personal rows and against the organization's id for
     * organization rows.
     */
    private String selectedWorkspaceId;
    private Context context;
    private WorkspaceSelectListener listener;

    public WorkSpaceListAdapter(Context context, WorkspaceSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setWorkspacesWithSelection(List<Workspace> workspaces, String selectedWorkspaceId) {
        // Keeps the caller's list itself, so later changes to it show only after another notify
        // call.
        this.workspaces = workspaces;
        this.selectedWorkspaceId = selectedWorkspaceId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // Called only for positions below getItemCount, so workspaces is non-null here.
        return workspaces.get(position).isPersonal ? TYPE_PERSONAL : TYPE_ORG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than TYPE_PERSONAL gets the organization layout.
        if (viewType == TYPE_PERSONAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_workspace_personal, parent, false);
            viewHolder = new PersonalViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_workspace_organization, parent, false);
            viewHolder = new OrgViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Workspace workspace = workspaces.get(position);
        if (holder instanceof PersonalViewHolder) {
            PersonalViewHolder personalViewHolder = (PersonalViewHolder) holder;
            personalViewHolder.checked.setVisibility(workspace.id.equals(selectedWorkspaceId) ? View.VISIBLE : View.GONE);
            personalViewHolder.workspaceName.setText(R.string.project_personal);
            final int finalPosition = position;
            // The listener updates the selection before notifyDataSetChanged, so every row's
            // checked marker is redrawn against the new id. The position passed on is the one
            // captured at this bind.
            personalViewHolder.itemView.setOnClickListener(v -> {
                selectedWorkspaceId = workspace.id;
                notifyDataSetChanged();
                listener.onWorkspaceSelected(finalPosition);
            });
        } else if (holder instanceof OrgViewHolder) {
            Organization organization = workspace.org;

            OrgViewHolder orgViewHolder = (OrgViewHolder) holder;
            // The expiry line appears only when the plan has run out or will soon. Otherwise it is
            // hidden, so a recycled row does not keep an old note.
            if (PlanLogic.isExpired(organization.getPlan()) || PlanLogic.isExpiringSoon(organization.getPlan())) {
                orgViewHolder.expireDes.setText(getExpireText(context, organization.getPlan()));
                orgViewHolder.expireDes.setVisibility(View.VISIBLE);
            } else {
                orgViewHolder.expireDes.setVisibility(View.GONE);
            }
            orgViewHolder.checked.setVisibility(organization.get_id().equals(selectedWorkspaceId) ? View.VISIBLE : View.GONE);
            orgViewHolder.workspaceName.setText(workspace.name);
            final int finalPosition = position;
            orgViewHolder.itemView.setOnClickListener(v -> {
                selectedWorkspaceId = workspace.id;
                notifyDataSetChanged();
                listener.onWorkspaceSelected(finalPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        return workspaces == null ? 0 : workspaces.size();
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.workspace_name)
        TextView workspaceName;
        @BindView(R.id.checked)
        View checked;

        PersonalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OrgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.workspace_expire)
        TextView expireDes;
        @BindView(R.id.workspace_name)
        TextView workspaceName;
        @BindView(R.id.checked)
        View checked;

        OrgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * An expired plan gets a fixed message. Otherwise the days from now until plan.getExpired(),
     * as given by DateUtils.daysBetween, choose the plural form and fill it, so a count of 3
     * selects the form for 3 days.
     */
    private String getExpireText(Context context, Plan plan) {
        return PlanLogic.isExpired(plan)
                ? context.getString(R.string.org_expire_plural_expired)
                : PluralUtils.getQuantityString(context, R.plurals.org_expire_plural_des,
                DateUtils.daysBetween(new Date(), plan.getExpired()));
    }

    /**
     * Receives the adapter position of the tapped row after the selection has already moved.
     */
    public interface WorkspaceSelectListener {
        void onWorkspaceSelected(int position);
    }
}
