/*
 * Binds workspaces to rows of a selection sheet, ticks the row whose id equals selectedId and
 * forwards row clicks to a listener. When the newOrganization setting is on, the constructor
 * appends the item from Workspace.makeCreateSpaceFlag to the list. onBindViewHolder draws a row
 * whose id is flag_create_new_organization as a blue add row. Rows with an organization also get a
 * personal label, a trial-days suffix when the plan is expiring soon, and the organization logo.
 */
package com.lanvaza.lanvaza.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Workspace
import com.lanvaza.todo.R
import app.util.StringFormatUtils

class WorkspaceAdapter(
    private val context: Context,
    private val workspaces: MutableList<Workspace>,
    private val listener: OnWorkspaceClickListener?,
    private val selectedId: String
) : RecyclerView.Adapter<WorkspaceAdapter.WorkspaceViewHolder>() {

    private val greyColor: Int = ContextCompat.getColor(context, R.color.tb_color_grey_22)
    private val blueColor: Int = ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_blue)

    /**
     * The passed-in list itself is mutated, so the caller's list gains the extra item too.
     */
    init {
        if (DefaultAppSettingProvider.getInstance().setting.newOrganization) {
            workspaces.add(Workspace.makeCreateSpaceFlag())
        }
    }

    class WorkspaceViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val nameView: TextView = containerView.findViewById(R.id.tvName)
        val labelView: TextView = containerView.findViewById(R.id.tvLabel)
        val iconView: ImageView = containerView.findViewById(R.id.imgIcon)
        val tickView: ImageView = containerView.findViewById(R.id.imgTick)
    }

    private fun onItemClick(workspace: Workspace, position: Int, v: View) {
        listener?.onWorkspaceClick(workspace, position)
    }

    override fun getItemCount(): Int = workspaces.size

    fun getItem(position: Int): Workspace? {
        // Returns null for -1, RecyclerView's no-position value, and for indices at or past the
        // end.
        return if (position == -1 || position >= workspaces.size) null else workspaces[position]
    }

    override fun onBindViewHolder(holder: WorkspaceViewHolder, position: Int) {
        val workspace = getItem(position)
        workspace?.let {
            // Personal workspaces get a fixed label chosen by the grayscale check, and test
            // organizations get the test suffix after their name.
            holder.nameView.text = when {
                it.isPersonal -> if (GrayscaleFeatures.isAlwaysAllowed()) {
                    context.getText(R.string.workspace_select_sheet_mine_org)
                } else {
                    context.getText(R.string.mine_organization)
                }
                it.isTestOrg() -> it.name + context.getString(R.string.test_org)
                else -> it.name
            }

            // Cases are checked in order, so the create flag wins even if selectedId equals its
            // id; the selected row only changes the tick, while other rows set grey text and load
            // their logo.
            when (it.id) {
                "flag_create_new_organization" -> {
                    // setText replaces the name chosen above.
                    holder.nameView.setText(R.string.create_new_organization)
                    holder.nameView.setTextColor(blueColor)
                    holder.iconView.setImageResource(R.drawable.ic_add_oval)
                    holder.tickView.visibility = View.GONE
                }
                selectedId -> holder.tickView.visibility = View.VISIBLE
                else -> {
                    holder.nameView.setTextColor(greyColor)
                    holder.tickView.visibility = View.GONE
                    it.org?.let { org -> ImageUtils.displayImage2(org.logo, holder.iconView) }
                }
            }

            val org = it.org
            if (org != null) {
                if (OrganizationLogic.isPersonalOrganization(org)) {
                    holder.labelView.visibility = View.VISIBLE
                } else {
                    holder.labelView.visibility = View.GONE
                }
                if (OrganizationLogic.isPlanExpiringSoon(org.plan)) {
                    // append adds after the name set above, so for a plan with 3 days left the row
                    // reads name + "(" + the plural string for 3 + ")".
                    holder.nameView.append("(" + StringFormatUtils.getQuantityString2(context, R.plurals.days_left_in_free_trial, org.plan.days) + ")")
                }

                // The logo is loaded for every row with an organization, whichever branch ran
                // above.
                ImageUtils.displayImage2(org.logo, holder.iconView)
            }

            // The position captured at bind time is what the listener receives.
            holder.containerView.setOnClickListener { v -> onItemClick(it, position, v) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkspaceViewHolder {
        return WorkspaceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_workspace_select_sheet, parent, false))
    }

    interface OnWorkspaceClickListener {
        fun onWorkspaceClick(workspace: Workspace, position: Int)
    }


}
