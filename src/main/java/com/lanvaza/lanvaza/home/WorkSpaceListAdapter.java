/*
 * Lists workspaces in a RecyclerView with two row kinds, personal and organization, chosen per
 * item from its isPersonal flag. The adapter keeps a selected workspace id, and a row shows its
 * check mark when its id matches. Tapping a row stores that row's id, redraws every row and
 * reports the position to the OnWorkspaceSelectedListener. The list is replaced only through the
 * two setters, which ignore null or empty input.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.PluralFormatter;

import java.util.List;

public class WorkSpaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match what getItemViewType returns and what onCreateViewHolder tests for.
     */
    final int viewTypeOrganization = 1;
    final int viewTypePersonal = 0;
    private Context context;
    private OnWorkspaceSelectedListener listener;
    /**
     * Compared with Workspace.id for personal rows and with the organization's get_id() for
     * organization rows; it is set by a tap or by setWorkspacesWithSelection.
     */
    private String selectedWorkspaceId;
    private List<Workspace> workspaces;

    public interface OnWorkspaceSelectedListener {
        void onWorkspaceSelected(int i);
    }

    public WorkSpaceListAdapter(Context context, OnWorkspaceSelectedListener onWorkspaceSelectedListener) {
        this.context = context;
        this.listener = onWorkspaceSelectedListener;
    }

    public void setWorkspaces(List<Workspace> list) {
        // A null or empty list leaves the previous list and rows in place rather than clearing
        // them.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.workspaces = list;
        notifyDataSetChanged();
    }

    public void setWorkspacesWithSelection(List<Workspace> list, String str) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.workspaces = list;
        // A null id leaves every row unchecked, since equals(null) is false.
        this.selectedWorkspaceId = str;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        // Personal items map to 0 and all others to 1; for example, [personal, org, org] gives
        // types 0, 1, 1.
        return this.workspaces.get(i).isPersonal ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 0 gets the organization layout.
        if (i == 0) {
            return new PersonalViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_workspace_personal, viewGroup, false));
        }
        return new OrgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_workspace_organization, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Workspace workspace = this.workspaces.get(i);
        if (viewHolder instanceof PersonalViewHolder) {
            PersonalViewHolder personalViewHolder = (PersonalViewHolder) viewHolder;
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so an unselected row still keeps the
            // check mark's space in the layout.
            personalViewHolder.checked.setVisibility(workspace.id.equals(this.selectedWorkspaceId) ? 0 : 4);
            personalViewHolder.workspaceName.setText(GrayscaleSwitch.isEnabled() ? R.string.project_personal : R.string.gray_regression_project_personal);
            // The position is captured at bind time, and the click reports this value rather than
            // a position read when the tap happens.
            final int position = i;
            personalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WorkSpaceListAdapter.this.onPersonalWorkspaceClick(workspace, position, view);
                }
            });
        } else if (viewHolder instanceof OrgViewHolder) {
            OrgViewHolder orgViewHolder = (OrgViewHolder) viewHolder;
            Organization organization = workspace.org;
            // The expiry line shows only for plans that OrganizationLogic treats as expiring, and
            // the plan's day count picks the plural form of the text.
            if (OrganizationLogic.isExpiring(organization.getPlan())) {
                orgViewHolder.expireDes.setText(PluralFormatter.format(this.context, R.plurals.org_expire_plural_des, organization.getPlan().getDays()));
                orgViewHolder.expireDes.setVisibility(0);
            } else {
                orgViewHolder.expireDes.setVisibility(4);
            }
            orgViewHolder.checked.setVisibility(organization.get_id().equals(this.selectedWorkspaceId) ? 0 : 4);
            orgViewHolder.workspaceName.setText(workspace.name);
            final int position = i;
            orgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WorkSpaceListAdapter.this.onOrgWorkspaceClick(workspace, position, view);
                }
            });
        }
    }

    private void onPersonalWorkspaceClick(Workspace workspace, int i, View view) {
        // notifyDataSetChanged redraws every row, so the old check mark is removed and the new one
        // drawn before the listener is told.
        this.selectedWorkspaceId = workspace.id;
        notifyDataSetChanged();
        this.listener.onWorkspaceSelected(i);
    }

    private void onOrgWorkspaceClick(Workspace workspace, int i, View view) {
        this.selectedWorkspaceId = workspace.id;
        notifyDataSetChanged();
        this.listener.onWorkspaceSelected(i);
    }

    @Override
    public int getItemCount() {
        List<Workspace> list = this.workspaces;
        // Before any list has been set the adapter reports no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Views are bound once in the constructor, and the same fields are reused each time the holder
     * is rebound.
     */
    class PersonalViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.umeng.umcrash.R.id.checked)
        View checked;
        @BindView(R.id.workspace_name)
        TextView workspaceName;

        PersonalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class OrgViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.umeng.umcrash.R.id.checked)
        View checked;
        @BindView(R.id.workspace_expire)
        TextView expireDes;
        @BindView(R.id.workspace_name)
        TextView workspaceName;

        OrgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
