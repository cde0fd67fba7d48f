/*
 * Shows the sprints of the route's project and, on a tap, advances the navigation view model with
 * a copy of the route that carries the chosen sprint. Everything is set up in initView, called
 * from onViewCreated: the adapter starts empty, the SprintViewModel is initialised with the
 * project id, and its sprint LiveData drives the list. shouldPop is fixed at false, however many
 * sprints there are.
 */
package com.lanvaza.lanvaza.route.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute
import com.lanvaza.lanvaza.task.SprintAdapter
import com.lanvaza.lanvaza.task.SprintViewModel
import com.lanvaza.State
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import lanvaza.error.ErrorConsumer
import kotlinx.android.synthetic.main.fragment_sprint_picker.*

class SprintPickerFragment : PickerFragment(), SprintAdapter.OnSprintClickListener {

    companion object Factory {
        fun newInstance(taskRoute: TaskRoute): SprintPickerFragment {
            return SprintPickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extraRoute", taskRoute)
                }
            }
        }
    }

    private lateinit var selectSprintAdapter: SprintAdapter
    // Created on first use in initView; ViewModelProviders ties it to this fragment, so the same
    // instance is returned while the fragment lives.
    private val selectSprintViewModel: SprintViewModel by lazy {
        ViewModelProviders.of(this).get(SprintViewModel::class.java)
    }

    override val route
        get() = arguments?.getSerializable("extraRoute") as Route
    override fun getTitleRes(): Int = R.string.sprint
    override fun shouldPop(): Boolean = false

    private fun initView() {
        // The cast needs a TaskRoute here and project!! needs a project; if either is missing,
        // this throws.
        val taskRoute = arguments?.getSerializable("extraRoute") as TaskRoute
        val project = taskRoute.project!!
        selectSprintAdapter = SprintAdapter(requireContext(), mutableListOf(), this)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = selectSprintAdapter
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .showLastDivider()
                .build())

        selectSprintViewModel.init(project._id)
        selectSprintViewModel.getSprints().observe(this, Observer {
            // A null value, or any state other than SUCCESS and ERROR, leaves the list and the
            // title as they are.
            when (it?.state) {
                State.SUCCESS -> {
                    // The title is set only once sprints have arrived.
                    supportActionBar?.setTitle(getTitleRes())
                    selectSprintAdapter.updateSprints(it.payload as List<Sprint>)
                }
                State.ERROR -> ErrorConsumer().accept(it.throwable)
                else -> {}
            }
        })
    }

    // Copies the route with the sprint replaced; all other fields carry over unchanged.
    override fun onSprintClick(sprint: Sprint) {
        val route: TaskRoute = arguments?.getSerializable("extraRoute") as TaskRoute
        val newRoute: TaskRoute = route.copy(sprint = sprint)
        viewModel.advance(newRoute)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sprint_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
