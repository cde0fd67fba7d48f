/*
 * Shows a workspace picker as a bottom sheet. The factory packs the list and the selected id into
 * arguments. onViewCreated reads them back, sizes the sheet to the screen, and binds a list
 * adapter with this fragment as its pick callback. A pick goes to the listener set through
 * setListener, then the sheet closes.
 */
package com.lanvaza.lanvaza.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.Workspace
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView
import app.util.DensityUtil

class WorkspaceBottomDialogFragment : BottomSheetDialogFragment(), WorkspaceListAdapter.OnWorkspacePickedListener {
    /**
     * This is not kept in arguments, so callers set it after creating the fragment; while it is
     * null, a pick only closes the sheet.
     */
    private var listener: OnWorkspaceSelectedListener? = null
    interface OnWorkspaceSelectedListener {
        fun onWorkspaceSelected(workspace:Workspace, position: Int)
    }
    companion object {
        /**
         * This lives in the companion, so every instance shares it and each onViewCreated
         * overwrites it.
         */
        private var selectedData: String = ""
        @JvmStatic
        fun newInstance(list: List<Workspace>?, data: String): WorkspaceBottomDialogFragment {
            return createInstance(list, data)
        }
        fun createInstance(list: List<Workspace>?, selectedWorkspaceId: String): WorkspaceBottomDialogFragment {
            val fragment = WorkspaceBottomDialogFragment()
            val bundle = Bundle()
            // putSerializable needs a Serializable value, so the list is copied into an ArrayList;
            // a null list gives an empty one.
            val workspaceList: ArrayList<Workspace?> = ArrayList()
            if (list != null) {
                workspaceList.addAll(list)
            }
            bundle.putSerializable("workspace_list", workspaceList)
            bundle.putSerializable("selected_data", selectedWorkspaceId)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workspace_list,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or of another type, this is null and the adapter receives an
        // empty list.
        val acceptDataMutableList = arguments?.getSerializable("workspace_list") as? ArrayList<Workspace>
        selectedData = arguments?.getString("selected_data") ?: ""
        val screenHeight = DensityUtil.getScreenHeight(requireContext())
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.bottomSheetLayout))
        // On a 2000 px tall screen this gives a 1400 px peek height.
        val peakHeight = (screenHeight * 0.7).toInt()
        bottomSheetBehavior.peekHeight = peakHeight
        // On a 2000 px screen where dpToPx returns 180, the list is capped at 1200 - 180 = 1020
        // px.
        requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView).setMaxHeight(
            (screenHeight * 0.6 - DensityUtil.dpToPx(requireContext(),60f)).toInt()
        )
        requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView).adapter = WorkspaceListAdapter(requireContext(),acceptDataMutableList ?: arrayListOf(),this,selectedData)
        requireView().findViewById<FrameLayout>(R.id.layoutHeaderBar).setOnClickListener {
            dismissOnClick(it)
        }
    }

    /**
     * The adapter calls this; it notifies the listener first and then closes the sheet.
     */
    override fun onWorkspacePicked(workspace: Workspace, position: Int) {
        listener?.onWorkspaceSelected(workspace, position)
        dismiss()
    }
    private fun dismissOnClick(it: View) {
        dismiss()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    fun setListener(listener: OnWorkspaceSelectedListener?) {
        this.listener = listener
    }
}
