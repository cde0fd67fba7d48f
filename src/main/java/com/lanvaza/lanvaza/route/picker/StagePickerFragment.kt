package com.lanvaza.lanvaza.route.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Stage
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute
import com.lanvaza.lanvaza.task.StageAdapter

/**
 * Picks a stage for a task route; each pick advances the picker through viewModel.advance.
 */
class StagePickerFragment : PickerFragment(), StageAdapter.StageActionListener {
    override val route: Route
        get() = arguments?.getSerializable("extraRoute") as Route

    override fun getTitleRes(): Int = R.string.text_stage_picker_fragment_1355

    private lateinit var adapter: StageAdapter
    private var singleStageApplied = false
    /**
     * Reads the lateinit adapter, so it is valid only after onCreateView has assigned it. It is
     * true when the only stage was picked directly, or when the adapter reports exactly one item.
     */
    override fun shouldPop(): Boolean = singleStageApplied || adapter.itemCount == 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_recyclerview, container, false)

        // Extract parameters
        var currentRoute = arguments?.getSerializable("extraRoute") as TaskRoute
        // The key must match the one written by create. A missing value reads as false.
        var isShowRouteMore = arguments?.getBoolean("isShowRouteMore") ?: false

        val taskList = currentRoute.taskList
        val selectedStageId = currentRoute.stage?._id

        // Initialize adapter
        adapter = StageAdapter(this, isShowRouteMore)

        // A single stage is selected directly; several stages are listed in the adapter.
        taskList?.hasStages?.let { stages ->
            when {
                stages.isNotEmpty() -> {
                    // With one stage, the route is updated during view creation and the adapter
                    // stays empty. A null or empty stage list leaves the list empty and the title
                    // unset.
                    if (stages.size == 1) {
                        singleStageApplied = true
                        onStageSelected(stages[0])
                    } else {
                        supportActionBar?.setTitle(getTitleRes())
                        adapter.setStages(stages.toList())
                        // Runs after setStages so the id is matched against the loaded stages. A
                        // null id is passed as is.
                        adapter.selectStageById(selectedStageId)
                    }
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // View setup
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter was assigned in onCreateView, which runs before this.
        recyclerView.adapter = adapter
    }

    companion object StagePickerFactory {
        fun create(route: TaskRoute, isShowRouteMore: Boolean): StagePickerFragment {
            val fragment = StagePickerFragment()

            // Pass parameters as arguments
            val bundle = Bundle()
            bundle.putSerializable("extraRoute", route)
            bundle.putBoolean("isShowRouteMore", isShowRouteMore)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAddRequested() {
        val route = arguments?.getSerializable("extraRoute") as TaskRoute
        // Pops the back stack up to and including the "tagPicker" entry, then picking restarts
        // from the project.
        activity?.supportFragmentManager?.popBackStack("tagPicker", POP_BACK_STACK_INCLUSIVE)
        viewModel.reset(route)
    }

    override fun onStageSelected(stage: Stage) {
        val route = arguments?.getSerializable("extraRoute") as TaskRoute
        // Each pick copies the argument route, so only the latest stage is applied.
        viewModel.advance(route.copy(stage = stage))
    }
}
