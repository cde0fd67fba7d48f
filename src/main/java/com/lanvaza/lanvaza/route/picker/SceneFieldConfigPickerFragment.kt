/*
 * Lets the user pick a scene field config for a task route, then advances the navigation view
 * model with a copy of the route that carries that choice. The route comes from the fragment
 * arguments. onCreateView builds the TaskDataLoader and SceneFieldAdapter from it, and
 * onViewCreated attaches the adapter and starts the load. Loaded configs arrive in
 * onSceneFieldsLoaded: a single config is applied without showing the list, while several fill the
 * adapter and a later pick arrives through onSelectionChanged. Both paths end in applyConfig.
 */
package com.lanvaza.lanvaza.route.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute
import com.lanvaza.lanvaza.task.SceneFieldAdapter
import com.lanvaza.lanvaza.task.SceneFieldsCallback
import com.lanvaza.lanvaza.task.TaskDataLoader
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_sprint_picker.*

class SceneFieldConfigPickerFragment : PickerFragment(), SceneFieldsCallback, SceneFieldAdapter.SelectionListener {

    companion object Factory {
        fun newInstance(route: Route): SceneFieldConfigPickerFragment {
            return SceneFieldConfigPickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extraRoute", route)
                }
            }
        }
    }

    private lateinit var presenter: TaskDataLoader
    private lateinit var adapter: SceneFieldAdapter
    private var selectedConfigId: String? = null
    private var singleConfigApplied = false

    override val route: Route
        get() = arguments?.getSerializable("extraRoute") as Route
    override fun getTitleRes(): Int = R.string.work_flow_title
    // True when the choice needed no list: either onSceneFieldsLoaded applied the only config, or
    // the adapter holds exactly one row. It reads adapter, so it must not be called before
    // onCreateView has set it.
    override fun shouldPop(): Boolean = singleConfigApplied || adapter.itemCount == 1

    // Passes the config on inside a copied route, so the route stored in the arguments keeps its
    // old value.
    private fun applyConfig(config: ProjectSceneFieldConfig) {
        val route = arguments?.getSerializable("extraRoute") as Route
        // Routes that are not a TaskRoute do not advance the picker.
        val newRoute: TaskRoute? = (route as? TaskRoute)?.copy(scenarioFieldConfig = config)
        if (newRoute != null) {
            viewModel.advance(newRoute)
        }
    }

    override fun onSceneFieldsLoaded(projectSceneFieldConfigList: MutableList<ProjectSceneFieldConfig>) {
        if (projectSceneFieldConfigList.isEmpty()) {
            return
        }
        // A single config is applied right away
        if (projectSceneFieldConfigList.size == 1) {
            singleConfigApplied = true
            applyConfig(projectSceneFieldConfigList[0])
        } else {
            supportActionBar?.setTitle(R.string.work_flow_title)
            // Passing selectedConfigId lets the adapter mark the config the route already had.
            adapter.setFields(projectSceneFieldConfigList, selectedConfigId, true)
        }
    }

    // Each selection change advances at once with the adapter's current field; there is no
    // separate confirm step.
    override fun onSelectionChanged() {
        val config = adapter.selectedField
        applyConfig(config)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ret = inflater.inflate(R.layout.fragment_sprint_picker, container, false)
        val route = arguments?.getSerializable("extraRoute") as Route
        if (route is TaskRoute) {
            supportActionBar?.setTitle(getTitleRes())
            // project!! throws if the route has no project; the loader is bound to that project
            // id.
            presenter = TaskDataLoader(this, route.project!!._id, "task")
            adapter = SceneFieldAdapter(requireContext(), this, "task")
            // Taken from the incoming route so the list can mark the earlier choice; it is null
            // when the route has none.
            selectedConfigId = route.scenarioFieldConfig?._id
        }
        return ret
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .showLastDivider().marginResId(com.lanvaza.todo.R.dimen.tb_space_large_4, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider { position, _ -> position == adapter.itemCount - 1 }
                .build())
        // Started after the adapter is attached, so the results that reach onSceneFieldsLoaded
        // fill a list that is already on screen.
        presenter.load()
    }

}
