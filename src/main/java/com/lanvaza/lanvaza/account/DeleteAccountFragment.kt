/*
 * A dialog shown before deleting an account that still has organizations. It lists the cached
 * organizations and, on confirm, swaps itself for ConfirmDeleteDialogFragment. Its height is set
 * to a fraction of the screen once the activity is created, and the list adapter reads
 * WorkspaceCache when it is built.
 */
package com.lanvaza.lanvaza.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHelper
import app.view.click.ViewClicks
import com.lanvaza.model.Organization
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.home.WorkspaceCache
import app.util.DensityUtil

class DeleteAccountFragment : DialogFragment() {

    companion object {
        fun newInstance(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window height to 47% of the screen, so a 2000 px tall screen gives 940 px. The
        // attributes are written back so the window picks up the change.
        dialog?.window?.attributes?.let {
            it.height = (resources.displayMetrics.heightPixels * 0.47).toInt()
            dialog?.window?.attributes = it
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_delete_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.btnCancel).setOnClickListener(::onCancelClick)
        // If fragmentManager is null the lambda returns before showing the confirmation or
        // dismissing, so this dialog stays open.
        ViewClicks.setDebouncedClick(view.findViewById<View>(R.id.btnConfirm)) {
            val dialogFragment = ConfirmDeleteDialogFragment.newInstance()
            dialogFragment.show(fragmentManager ?: return@setDebouncedClick, ConfirmDeleteDialogFragment::class.java.simpleName)
            dismiss()
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = OrganizationAdapter()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    inner class OrganizationAdapter : RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder>() {

        /**
         * Read once in init and used by both getItemCount and onBindViewHolder, so the count and
         * the positions come from the same list.
         */
        private val organizations: List<Organization>

        init {
            organizations = WorkspaceCache.getOrganizations()
        }

        override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
            val organization = organizations[position]
            val imageLoader = ImageLoaderHelper.getImageLoader()
            val logo = organization.logo
            // The logo gets corners rounded by 4 dp, converted to pixels for the icon's display
            // density.
            imageLoader.displayImage(logo, holder.imgIcon, ImageLoaderHelper.createRoundedOptions(DensityUtil.dp2px(holder.imgIcon.context, 4f)))

            holder.tvName.text = organization.name
        }

        override fun getItemCount(): Int {
            return organizations.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
            return OrganizationViewHolder(parent)
        }

        /**
         * Inflates item_organization with the fragment's layoutInflater, which this nested inner
         * class can reach through the outer fragment.
         */
        inner class OrganizationViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_organization, parent, false)) {

            val imgIcon = itemView.findViewById<ImageView>(R.id.imgIcon)
            val tvName = itemView.findViewById<TextView>(R.id.tvName)

        }
    }

}
