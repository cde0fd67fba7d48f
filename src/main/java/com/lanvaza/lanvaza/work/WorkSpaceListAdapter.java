/*
 * Feeds a RecyclerView with workspaces, drawing personal ones with one row layout and organization
 * ones with another that can also show a plan expiry note. setWorkspacesWithSelection supplies the
 * list and the selected id together and redraws everything, and binding then shows a checkmark on
 * the matching row. Tapping a row moves the selection to that workspace, redraws all rows and
 * reports the tapped position to the listener.
 */
package com.lanvaza.lanvaza.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.OrganizationRepository;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ResourceUtil;

import java.util.List;

public class WorkSpaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Id of the workspace whose row shows the checkmark; changed both by
     * setWorkspacesWithSelection and by row taps.
     */
    private String selectedWorkspaceId;
    private List<Workspace> workspaces;

    private WorkspaceSelectListener clickListener;

    public WorkSpaceListAdapter(Context context, WorkspaceSelectListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Replaces list and selection at once; notifyDataSetChanged rebinds every row, which is how
     * the checkmark moves off the old selection.
     */
    public void setWorkspacesWithSelection(List<Workspace> workspaces, String selectedWorkspaceId) {
        this.workspaces = workspaces;
        this.selectedWorkspaceId = selectedWorkspaceId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 picks the personal layout and holder, 1 the organization one; onCreateViewHolder
        // relies on exactly these two values.
        return workspaces.get(position).isPersonal ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_workspace_personal, parent, false);
            holder = new PersonalViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_workspace_organization, parent, false);
            holder = new OrgViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Workspace workspace = workspaces.get(position);
        if (holder instanceof PersonalViewHolder) {
            PersonalViewHolder personalHolder = (PersonalViewHolder) holder;
            personalHolder.checked.setVisibility(workspace.id.equals(selectedWorkspaceId) ? View.VISIBLE : View.GONE);
            personalHolder.workspaceName.setText(R.string.project_personal);
            // Redrawing all rows is what hides the checkmark on the previously selected row before
            // the listener hears of the tap.
            personalHolder.itemView.setOnClickListener(view -> {
                selectedWorkspaceId = workspace.id;
                notifyDataSetChanged();
                clickListener.onWorkspaceSelected(position);
            });
        } else if (holder instanceof OrgViewHolder) {
            Organization org = workspace.org;
            OrgViewHolder orgHolder = (OrgViewHolder) holder;
            // The note shows for a plan that is already expired or expiring soon; otherwise it is
            // hidden, which also clears a note left on a recycled holder.
            if (OrganizationRepository.isExpired(org.getPlan()) || OrganizationRepository.isExpiringSoon(org.getPlan())) {
                orgHolder.expireDes.setText(getExpireText(context, org.getPlan()));
                orgHolder.expireDes.setVisibility(View.VISIBLE);
            } else {
                orgHolder.expireDes.setVisibility(View.GONE);
            }
            orgHolder.checked.setVisibility(org.get_id().equals(selectedWorkspaceId) ? View.VISIBLE : View.GONE);
            orgHolder.workspaceName.setText(workspace.name);
            orgHolder.itemView.setOnClickListener(view -> {
                selectedWorkspaceId = workspace.id;
                notifyDataSetChanged();
                clickListener.onWorkspaceSelected(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Until setWorkspacesWithSelection runs the list is null and the adapter reports no rows,
        // so the position-based methods are not reached.
        return workspaces == null ? 0 : workspaces.size();
    }

    private String getExpireText(final Context context, final Plan plan) {
        // Expired plans get a fixed string; otherwise the plural resource is chosen by remaining
        // days, so 1 day and 5 days can select different wordings.
        return OrganizationRepository.isExpired(plan) ?
                context.getString(R.string.org_expire_plural_expired) :
                ResourceUtil.getQuantityString(context, R.plurals.org_expire_plural_des, OrganizationRepository.getRemainingDays(plan));
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.workspace_name) TextView workspaceName;
        @BindView(R.id.checked) View checked;

        PersonalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class OrgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.workspace_expire) TextView expireDes;
        @BindView(R.id.workspace_name) TextView workspaceName;
        @BindView(R.id.checked) View checked;

        OrgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of a tapped row, after the selection and redraw have already
     * happened.
     */
    public interface WorkspaceSelectListener {
        void onWorkspaceSelected(int position);
    }
}
