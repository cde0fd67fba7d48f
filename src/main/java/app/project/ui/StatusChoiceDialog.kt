/*
 * A bottom sheet that lists status names and reports the tapped one to a ChoiceListener.
 * newInstance packs the choices and the current name into the arguments Bundle. showWithListener
 * stores the listener and shows the sheet. onViewCreated reads the arguments back and hands them,
 * with the listener, to a StatusSelectAdapter. The listener is kept only in a field, so it has to
 * be set through showWithListener before the view is created.
 */
package app.project.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.account.R
import com.lanvaza.domain.grayscale.GrayscaleFeatures

class StatusChoiceDialog : BottomSheetDialogFragment() {
    private var listener: ChoiceListener? = null

    companion object Factory {
        fun newInstance(choices: List<String>, currentStatusName: String): StatusChoiceDialog {
            return StatusChoiceDialog().apply {
                arguments = Bundle().apply {
                    // The caller's list must really be an ArrayList for this cast to succeed,
                    // because the Bundle stores it as a Serializable.
                    putSerializable("choice_list", choices as ArrayList<String>)
                    putString("choice", currentStatusName)
                }
            }
        }
    }

    fun showWithListener(manager: FragmentManager, listener: ChoiceListener) {
        this.listener = listener
        super.show(manager, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout depends on GrayscaleFeatures.isAlwaysAllowed(). Whichever one is chosen must
        // contain the recyclerView id that onViewCreated looks up.
        val viewRes = if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.fragment_bottom_project_status_select else R.layout.gray_regression_fragment_bottom_project_status_select
        return inflater.inflate(viewRes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val choices = arguments?.getSerializable("choice_list") as? List<String>
        val curValue = arguments?.getString("choice")
        val recyclerView = requireView().findViewById<RecyclerView>(com.lanvaza.lanvaza.R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).showLastDivider().build())
        // If the choice list is missing, no adapter is set and the sheet stays empty. A null
        // curValue leaves every row unchecked.
        choices?.let { recyclerView.adapter = StatusSelectAdapter(it, curValue, listener) }
    }

    interface ChoiceListener {
        fun onChoiceSelected(choice: String)
    }
}
