/*
 * Lets the user pick one deliverer from a list and assign it, through an AssignViewModel scoped to
 * the host activity. onCreate subscribes to both assignment results, closing the screen when
 * either arrives, and starts loading the list. onViewCreated then builds the adapter, attaches it
 * and wires clicks. The assign button is enabled only while a selection exists. An "aone"
 * deliverer first goes through a confirmation dialog with a don't-ask-again check box, unless the
 * preference under the companion key is already true.
 */
package app.deliverer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Deliverer
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.SharedPrefProvider

class AssignDelivererFragment : BaseCommonFragment() {

    companion object {
        /**
         * SharedPreferences key; once it is true, "aone" assignments skip the confirmation dialog.
         * Only saveDontAskAgain writes it.
         */
        const val SP_KEY_NO_MORE_ASKING_AONE_CONFIRM = "NO_MORE_ASKING_AONE_CONFIRM"
    }

    lateinit var btnBack: View
    lateinit var btnAssignAction: View
    lateinit var rcvDelivererList: RecyclerView
    lateinit var placeholder: View
    lateinit var viewModel: AssignViewModel
    lateinit var adapter: DelivererAdapter
    lateinit var checkBoxLayout: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking the model from the activity shares the deliverer list and the assignment results
        // with anything else in that activity that uses AssignViewModel.
        viewModel = ViewModelProviders.of(requireActivity()).get(AssignViewModel::class.java)
        // A non-null response means an assignment finished, so popping the back stack closes this
        // screen; the tb response below is handled the same way.
        viewModel.getAoneResponse().observe(this) {
            if (it != null) {
                fragmentManager?.popBackStack()
            }
        }
        viewModel.getTbResponse().observe(this) {
            if (it != null) {
                fragmentManager?.popBackStack()
            }
        }
        // Loading starts before the view exists; the result is observed later, in setupObservers.
        viewModel.loadDeliverers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_assign_deliverer, container, false).apply {
            // Consumes every touch on the root, so taps on empty areas are not passed to views
            // behind this fragment.
            disableTouchThrough(this)
            btnBack = this.findViewById(R.id.back)
            btnAssignAction = this.findViewById(R.id.assignAction)
            rcvDelivererList = this.findViewById(R.id.delivererList)
            placeholder = this.findViewById(R.id.placeholder)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupDelivererList creates the lateinit adapter that setupObservers and
        // setupClickListeners use, so calling them first would throw.
        setupDelivererList()
        setupObservers()
        setupClickListeners()
    }

    private fun setupObservers() {
        rcvDelivererList.adapter = adapter
        // The LiveData has no value until the first row is clicked, so the button keeps the
        // layout's enabled state until then.
        adapter.getSelectedDeliverer().observe(viewLifecycleOwner) { selected ->
            btnAssignAction.isEnabled = selected != null
        }
        viewModel.getDeliverers().observe(viewLifecycleOwner) { deliverers ->
            if (deliverers?.isEmpty() == true) {
                placeholder.visibility = View.VISIBLE
            } else {
                placeholder.visibility = View.GONE
            }
        }
    }

    private fun setupDelivererList() {
        rcvDelivererList.layoutManager = LinearLayoutManager(requireActivity())
        adapter = DelivererAdapter(requireActivity(), viewModel.getDeliverers())
        // Inflated without a parent so it can become the dialog's custom view; the same instance
        // is reused by every confirmation dialog for this view.
        checkBoxLayout = if (GrayscaleFeatures.isAlwaysAllowed()) {
            layoutInflater.inflate(R.layout.bd_check_layout, null) as ViewGroup
        } else {
            layoutInflater.inflate(R.layout.alibb_check_layout, null) as ViewGroup
        }
    }

    private fun setupClickListeners() {
        btnAssignAction.setOnClickListener {
            // Does nothing without a selection. A deliverer whose type is neither recognised value
            // is ignored.
            adapter.getSelectedDeliverer().value?.let { deliverer ->
                val assignmentType = deliverer.assignmentType
                if (assignmentType == "aone") {
                    confirmAoneAssign(deliverer)
                } else if (assignmentType == "lanvaza") {
                    viewModel.assignDeliverer(deliverer)
                }
            }
        }
        btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun confirmAoneAssign(deliverer: Deliverer) {
        // Defaults to false, so the dialog appears until the user confirms once with the box
        // checked.
        val dontAskAgain = SharedPrefProvider.getAppSharedPref()
            .getBoolean(SP_KEY_NO_MORE_ASKING_AONE_CONFIRM, false)
        if (dontAskAgain) {
            viewModel.assignDeliverer(deliverer)
            return
        }

        // saveDontAskAgain must read the check box before uncheckDontAskAgain clears it on
        // dismissal, so the shared layout starts unchecked next time.
        MaterialDialog.Builder(requireContext())
            .title(R.string.deliverer_tips)
            .customView(checkBoxLayout, false)
            .positiveText(R.string.confirm)
            .onPositive { _, _ ->
                viewModel.assignDeliverer(deliverer)
                saveDontAskAgain()
            }
            .negativeText(R.string.cancel)
            .dismissListener {
                uncheckDontAskAgain()
            }
            .show()
    }

    private fun uncheckDontAskAgain() {
        checkBoxLayout.findViewById<CheckBox>(R.id.dontAskAgain).isChecked = false
    }

    private fun saveDontAskAgain() {
        // If the layout was never inflated, this counts as unchecked.
        val isChecked = if (::checkBoxLayout.isInitialized) {
            checkBoxLayout.findViewById<CheckBox>(R.id.dontAskAgain).isChecked
        } else {
            false
        }
        // Only ever sets the flag to true; nothing here clears it again.
        if (isChecked) {
            SharedPrefProvider.getAppSharedPref().edit()
                    .putBoolean(SP_KEY_NO_MORE_ASKING_AONE_CONFIRM, true).apply()
        }
    }

    private fun disableTouchThrough(view: View) {
        view.setOnTouchListener { _, _ -> true }
    }
}
