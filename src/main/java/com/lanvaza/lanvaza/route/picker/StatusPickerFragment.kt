/*
 * Shows the task-flow statuses a route may take and advances the picker with the chosen one.
 * create stores the route and two flags in the arguments bundle. onViewCreated reads them back,
 * filters the statuses through TaskRepository, builds the adapter and attaches it to the list. A
 * pick reaches onStatusSelected, which marks it in the adapter and passes a route copy to
 * viewModel.advance. The adapter is lateinit and assigned only in onViewCreated, so selection
 * callbacks depend on the view having been created first.
 */
package com.lanvaza.lanvaza.route.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.TaskRepository
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute
import com.lanvaza.lanvaza.task.TaskFlowStatusAdapter
import com.lanvaza.lanvaza.task.TaskStatusListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class StatusPickerFragment : PickerFragment(), TaskStatusListener {
    override val route: Route
        get() = arguments?.getSerializable("extraRoute") as Route

    override fun getTitleRes(): Int = R.string.text_status_picker_fragment_1365

    /**
     * Always false, so this picker never asks to be popped after a pick.
     */
    override fun shouldPop(): Boolean = false

    private lateinit var adapter: TaskFlowStatusAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_recyclerview, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extract parameters
        var currentRoute = arguments?.getSerializable("extraRoute") as TaskRoute
        // These keys must match the ones written in create; a missing key falls back to false.
        val isShowRouteMore = arguments?.getBoolean("extraIsShowRouteMore") ?: false
        val isInitialStatus = arguments?.getBoolean("extraIsInitial") ?: false
        // Both non-null assertions throw if the route lacks a scenario field config or its status
        // list, so callers must pass a route that has both.
        val fieldConfig = currentRoute.scenarioFieldConfig!!.taskFlowStatuses!!

        // With a task on the route, statuses are filtered by its current state,
        // unless the initial status is being picked; otherwise the start statuses are used.
        val filterStatus = currentRoute.task?.let {
            if (!isInitialStatus) {
                TaskRepository.filterFlowStatusesByState(fieldConfig, it)
            } else {
                TaskRepository.filterStartStatuses(fieldConfig)
            }

        } ?: TaskRepository.filterStartStatuses(fieldConfig)

        supportActionBar?.setTitle(getTitleRes())

        // The route's current status id, null when none is set, is handed over alongside the
        // filtered list.
        adapter = TaskFlowStatusAdapter(
                filterStatus,
                currentRoute.status?.id,
                isShowRouteMore,
                this
        )

        // View setup
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_normal, com.lanvaza.account.R.dimen.tb_space_zero)
                .showLastDivider()
                .build())
        recyclerView.adapter = adapter
    }

    companion object StatusPickerFactory {
        /**
         * The arguments bundle is the only state carried in, so it survives fragment recreation
         * through the fragment's saved arguments.
         */
        fun create(route: TaskRoute, isInitialStatus: Boolean, isShowRouteMore: Boolean): StatusPickerFragment {
            val fragment = StatusPickerFragment()

            // Pass parameters as arguments
            val bundle = Bundle()
            bundle.putSerializable("extraRoute", route)
            bundle.putBoolean("extraIsInitial", isInitialStatus)
            bundle.putBoolean("extraIsShowRouteMore", isShowRouteMore)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDismiss() {
        // The route is re-read from the arguments, so reset receives the route as it was when this
        // picker was created.
        val route = arguments?.getSerializable("extraRoute") as TaskRoute
        // Pops the back stack up to and including "tagPicker", then picking restarts from the project.
        activity?.supportFragmentManager?.popBackStack("tagPicker", POP_BACK_STACK_INCLUSIVE)
        viewModel.reset(route)
    }

    override fun onStatusSelected(status: TaskFlowStatus) {
        // Needs the adapter from onViewCreated; calling this earlier would hit an uninitialized
        // lateinit.
        adapter.setSelectedStatus(status.id)
        val route = arguments?.getSerializable("extraRoute") as TaskRoute
        // copy replaces only status; every other field comes from the route stored in the
        // arguments.
        viewModel.advance(route.copy(status = status))
    }
}
