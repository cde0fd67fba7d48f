/*
 * Bottom sheet that lists workspaces through WorkspaceAdapter and reports the tapped one. create
 * packs the list and the selected id into arguments. onViewCreated reads them back, sizes the
 * sheet from the screen height and attaches the adapter with this sheet as its click listener. A
 * row click goes to the listener given to setListener, and the sheet then dismisses.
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

class WorkspaceSelectSheet : BottomSheetDialogFragment(), WorkspaceAdapter.OnWorkspaceClickListener {
    companion object {
        /**
         * Kept in the companion, so one value is shared by all sheet instances and overwritten by
         * each onViewCreated.
         */
        private var selectedWorkspaceId : String = ""

        @JvmStatic
        fun create(workspaceList: List<Workspace>?, selectedWorkspaceId: String): WorkspaceSelectSheet {
            val workspaceSelectSheet = WorkspaceSelectSheet()
            val args = Bundle()
            // A null list is stored as an empty ArrayList.
            args.putSerializable("workspace_list", ArrayList<Workspace>().apply { workspaceList?.let { addAll(it) } })
            // Stored with putSerializable but read back with getString in onViewCreated.
            args.putSerializable("selected_data", selectedWorkspaceId)
            workspaceSelectSheet.arguments = args
            return workspaceSelectSheet
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_workspace_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val workspaceList = args?.getSerializable("workspace_list") as? ArrayList<Workspace>
        selectedWorkspaceId = args?.getString("selected_data") ?: ""

        val screenHeight = DensityUtil.getScreenHeight(requireContext())
        // The sheet peeks at 70% of the screen; a 2000 px screen peeks at 1400 px.
        val peekHeight = 0.7 * screenHeight
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.bottomSheetLayout))
        bottomSheetBehavior.peekHeight = peekHeight.toInt()

        // The list is capped at 60% of the screen minus 60dp; if dp2px gives 180 px on a 2000 px
        // screen, the cap is 1200 − 180 = 1020 px.
        requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView).setMaxHeight((screenHeight * 0.6 - DensityUtil.dp2px(
            requireContext(), 60f)).toInt())

        requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView).setLayoutManager(LinearLayoutManager(requireContext()))
        requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView).setAdapter(
            WorkspaceAdapter(requireContext(), workspaceList ?: ArrayList(), this, selectedWorkspaceId))

        // A tap on the header bar closes the sheet without notifying the listener.
        requireView().findViewById<FrameLayout>(R.id.layoutHeaderBar).setOnClickListener { onHeaderBarClick(it) }
    }

    private fun WorkspaceSelectSheet.onHeaderBarClick(v: View) {
        this.dismiss()
    }

    private var listener: OnWorkspaceSelectedListener? = null

    fun setListener(listener: OnWorkspaceSelectedListener?) {
        this.listener = listener
    }

    /**
     * The listener is notified before dismissal; with no listener set, the sheet only dismisses.
     */
    override fun onWorkspaceClick(workspace: Workspace, position: Int) {
        listener?.onWorkspaceSelected(workspace, position)
        dismiss()
    }

    interface OnWorkspaceSelectedListener {
        fun onWorkspaceSelected(workspace: Workspace, position: Int)
    }
}
