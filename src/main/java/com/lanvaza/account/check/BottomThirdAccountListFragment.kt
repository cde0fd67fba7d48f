/*
 * Bottom-anchored dialog that lists third-party accounts and gates selection on a protocol
 * checkbox. newInstance packs the list into arguments, and show stores the caller's listener
 * before displaying. onViewCreated looks up the views, and onActivityCreated then wires the
 * adapter and checkbox. A tap reaches itemClick: unchecked shows a protocol popup anchored on the
 * checkbox, checked forwards the item and dismisses. The checked state is mirrored through an
 * activity-scoped ProtocolCheckedViewModel, so anything else observing that model in the same
 * activity sees the same value.
 */
package com.lanvaza.account.check

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.widget.PolicySpanUtil

class BottomThirdAccountListFragment : DialogFragment(), ThirdAccountListAdapter.ItemClickListener {

    companion object {
        private const val DATA_THIRD_ACCOUNT_LIST = "third_account_list"

        fun newInstance(list: List<ThirdAccount>): BottomThirdAccountListFragment {
            val fragment = BottomThirdAccountListFragment()
            val args = Bundle()
            // Only an ArrayList is kept; any other List implementation is stored as null, and
            // onActivityCreated then leaves the adapter unset.
            args.putSerializable(DATA_THIRD_ACCOUNT_LIST, list as? ArrayList<ThirdAccount>)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var cbProtocol: CheckBox
    private lateinit var tvLocalPhoneProtocolDesc: TextView
    /**
     * Set only by show(manager, listener); when null, a checked tap just dismisses.
     */
    private var listener: ItemClickListener? = null
    private var protocolCheckedViewModel: ProtocolCheckedViewModel? = null
    private var protocolPopup: ProtocolPopupWindow? = null

    /**
     * Builds the popup on first access and returns null while detached from an activity. Dismiss
     * calls use the protocolPopup field directly, so they never create a popup just to close it.
     */
    private val protocolPopupWindow: ProtocolPopupWindow?
        get() {
            if (protocolPopup == null) {
                val activity = activity ?: return null
                protocolPopup = ProtocolPopupWindow(activity, true, getString(R.string.account_protocol_no_login))
            }
            return protocolPopup
        }

    interface ItemClickListener {
        fun onItemClick(item: ThirdAccount)
    }

    override fun itemClick(item: ThirdAccount?) {
        if (!cbProtocol.isChecked) {
            // Nothing is forwarded and the dialog stays open until the box is ticked.
            this.protocolPopupWindow?.show(cbProtocol, -12f, -4f)
        } else {
            if (item != null) this.listener?.onItemClick(item)
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pins the dialog to the bottom at full width, with height fitting its content.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        @Suppress("UNCHECKED_CAST")
        val list = arguments?.getSerializable(DATA_THIRD_ACCOUNT_LIST) as? List<ThirdAccount>
        this.recyclerView.layoutManager = LinearLayoutManager(this.context)
        this.recyclerView.itemAnimator = DefaultItemAnimator()
        this.recyclerView.adapter = list?.let { ThirdAccountListAdapter(it, this@BottomThirdAccountListFragment) }
        protocolCheckedViewModel = ViewModelProviders.of(this.requireActivity()).get(ProtocolCheckedViewModel::class.java)
        // Ticking the box closes any open popup, and every change is pushed to the shared model.
        cbProtocol.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                protocolPopup?.dismiss()
            }
            protocolCheckedViewModel?.checkedViewModel?.postValue(isChecked)
        }
        // The equality check ends the round trip. Setting isChecked fires the listener above,
        // which posts the same value, and the observer then ignores it.
        this.protocolCheckedViewModel?.checkedViewModel?.observe(this, Observer { isChecked ->
            if (this.cbProtocol.isChecked != isChecked) {
                this.cbProtocol.isChecked = isChecked
            }
        })
        PolicySpanUtil.setPolicySpanText2(tvLocalPhoneProtocolDesc)
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_frag_bottom_third_account, container, false)
    }

    override fun onDestroyView() {
        // Closes the popup before its anchor view is torn down.
        protocolPopup?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView = view.findViewById(R.id.recyclerView)
        this.cbProtocol = view.findViewById(R.id.cbProtocol)
        this.tvLocalPhoneProtocolDesc = view.findViewById(R.id.tvLocalPhoneProtocolDesc)
    }

    fun show(manager: FragmentManager, listener: ItemClickListener) {
        // Stored before showing so itemClick can reach it once the user taps.
        this.listener = listener
        show(manager, BottomThirdAccountListFragment::class.java.simpleName)
    }
}
