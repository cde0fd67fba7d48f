/*
 * Backs the organization list: each row shows a logo and a name, and a tap hands that row's
 * organization to the callback given in the constructor. The adapter keeps its own list, which
 * setData replaces as a whole.
 */
package com.lanvaza.lanvaza.organization.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Organization
import com.lanvaza.lanvaza.R
import app.image.ImageLoaderHelper

class ChooseOrganizationAdapter(private val orgItemClick: (Organization) -> Unit) :
        RecyclerView.Adapter<OrgViewHolder>() {
    private var orgList = arrayListOf<Organization>()
    private fun onItemClick(organization: Organization, view: View) {
        orgItemClick.invoke(organization)
    }

    override fun getItemCount(): Int = orgList.size

    override fun onBindViewHolder(holder: OrgViewHolder, position: Int) {
        if (position == -1) return
        val organization = orgList[position]
        ImageLoaderHelper.getImageLoader().displayImage(organization.logo, holder.logoView, ImageLoaderHelper.CHAT_BG_OPTIONS)
        holder.nameView.text = organization.name
        holder.view.setOnClickListener { onItemClick(organization,it) }
    }
    /**
     * Clears the old items and copies the given list rather than keeping a reference to it, then
     * redraws every row. Later changes to the caller's list do not show until setData is called
     * again.
     */
    fun setData(list : List<Organization>){
        orgList.clear()
        orgList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgViewHolder {
        return OrgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_org_choose,parent,false))
    }
}
