/*
 * Binds workspaces to list rows that show a logo, a name and, for expiring or expired
 * organizations, a remaining-days or expired note. Rows whose organization plan is expired are
 * greyed out and not clickable unless the preference allows entering expired organizations. The
 * activity supplies the list through setWorkspaces and a click listener that receives the position
 * and the workspace.
 */
package com.lanvaza.account.org;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.account.model.Plan;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.account.tools.ImageLoaderAgent;
import com.lanvaza.utils.DateKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseWorkspaceAdapter
        extends RecyclerView.Adapter<ChooseWorkspaceAdapter.Holder> {
    /**
     * Starts empty, so getItemCount is 0 until setWorkspaces supplies data.
     */
    private List<Workspace> workspaces = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Returns an empty string when there is no context; otherwise the count both selects the
     * plural form and fills its single placeholder, so 3 picks the form for 3 and inserts 3.
     */
    private String formatPluralWithOnePlaceholder(Context context, int pluralRes, int oneNumberAtLeast) {
        if (context == null || context.getResources() == null) return "";
        return String.format(context.getResources().getQuantityString(pluralRes, oneNumberAtLeast), oneNumberAtLeast);
    }

    /**
     * Expired plans get the fixed expired text; other plans get the plural text for the days from
     * now until plan.getExpired().
     */
    private String getOrgExpireDes(Context context, Plan plan) {
        return OrgLogic.isExpired(plan) ?
                context.getString(R.string.account_org_expire_plural_expired) :
                formatPluralWithOnePlaceholder(context,
                        R.plurals.account_org_expire_plural_des,
                        DateKt.daysBetween(new Date(), plan.getExpired()));
    }

    @Override
    public int getItemCount() {
        return workspaces.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setWorkspaces(List<Workspace> workspaces) {
        // Keeps the caller's list itself rather than a copy, and rebinds every row.
        this.workspaces = workspaces;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Workspace workspace = workspaces.get(position);
        holder.orgNameTv.setText(workspace.getName());
        // Workspaces without an org get the default logo, black text and no expiry text.
        if (workspace.getOrg() != null) {
            ImageLoaderAgent.getImageLoader().displayImage(workspace.getOrg().getLogo(), holder.orgLogoIv, ImageLoaderAgent.ATTACHMENT_OPTIONS);
            // The color is reset to black on every bind because a recycled holder may still carry
            // the grey of an expired row.
            holder.orgNameTv.setTextColor(
                    ContextCompat.getColor(holder.orgNameTv.getContext(), android.R.color.black));
            // Grey is applied only when the plan is expired and entering expired organizations is
            // turned off.
            if (OrgLogic.isExpired(workspace.getOrg().getPlan()) &&
                    !AccountFacade.getPreference().getEnterExpiredOrg()) {
                holder.orgNameTv.setTextColor(
                        ContextCompat.getColor(holder.orgNameTv.getContext(), R.color.account_color_grey_64));
            }
            // The note appears for expired plans and for plans OrgLogic reports as about to
            // expire; every other row hides it.
            if (OrgLogic.isExpired(workspace.getOrg().getPlan()) ||
                    OrgLogic.isWillExpired(workspace.getOrg().getPlan())) {
                holder.expireDescTv.setText(getOrgExpireDes(holder.expireDescTv.getContext(), workspace.getOrg().getPlan()));
                holder.expireDescTv.setVisibility(View.VISIBLE);
            } else {
                holder.expireDescTv.setVisibility(View.GONE);
            }
        } else {
            ImageLoaderAgent.getImageLoader().displayImage(null, holder.orgLogoIv, ImageLoaderAgent.ATTACHMENT_OPTIONS);
            holder.orgNameTv.setTextColor(
                    ContextCompat.getColor(holder.orgNameTv.getContext(), android.R.color.black));
            holder.expireDescTv.setVisibility(View.GONE);
        }

        if (onItemClickListener != null) {
            // Same expired-and-not-allowed test as the grey text; such rows get their click
            // listener removed, so a recycled row cannot keep an earlier one.
            if (workspace.getOrg() != null && OrgLogic.isExpired(workspace.getOrg().getPlan())
                    && !AccountFacade.getPreference().getEnterExpiredOrg()) {
                holder.itemView.setOnClickListener(null);
            } else {
                // The lambda captures the position and workspace from this bind.
                holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position, workspace));
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are dropped; full-width params
        // are set explicitly below.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_item_choose_workspace, null, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Holder(itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Workspace o);
    }

    /**
     * Holds the row's three views so that binding does not look them up again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        ImageView orgLogoIv;
        TextView orgNameTv;
        TextView expireDescTv;

        public Holder(View itemView) {
            super(itemView);
            orgLogoIv = (ImageView) itemView.findViewById(R.id.iv_workspace_logo);
            orgNameTv = (TextView) itemView.findViewById(R.id.tv_workspace_name);
            expireDescTv = (TextView) itemView.findViewById(R.id.tv_expire_desc);
        }
    }
}
